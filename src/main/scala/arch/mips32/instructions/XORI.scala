/*
 * I-format opcode 0x0e: stores rs XORed with imm into rt.
 */
package arch.mips32.instructions

object XORI extends InstructionGenerator(new TypeICommand(0x0e) {
  override def execute {
    rt := rs2val(rs) ^ imm
  }
})
