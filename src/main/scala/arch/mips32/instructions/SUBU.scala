/*
 * Subtracts rt from rs into rd, and overflow wraps silently, unlike SUB.
 */
package arch.mips32.instructions

object SUBU extends InstructionGenerator({
  class Subtract extends SpecialCommand(0x23) {
    override def execute = rd := rs2val(rs) - rs2val(rt)
  }
  new Subtract
})
