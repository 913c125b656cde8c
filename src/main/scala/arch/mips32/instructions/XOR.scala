/*
 * SPECIAL function 0x26: writes the bitwise XOR of rs and rt into rd.
 */
package arch.mips32.instructions

object XOR extends InstructionGenerator(new SpecialCommand(0x26) {
  override def execute {
    rd := rs2val(rs) ^ rs2val(rt)
  }
})
