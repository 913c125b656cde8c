/*
 * Builds the SLTI instruction, which writes 1 to rt when rs's value is below immSigned, otherwise
 * 0.
 */
package arch.mips32.instructions

object SLTI extends InstructionGenerator({
  class SetOnLessThanImmediate extends TypeICommand(0x0a) {
    override def execute = rt := (if (rs2val(rs) < immSigned) 1 else 0)
  }
  new SetOnLessThanImmediate
})
