/*
 * Sets rd to 1 when rs is below rt compared unsigned, so -1 exceeds 1.
 */
package arch.mips32.instructions

object SLTU extends InstructionGenerator({
  class SetOnLessThanUnsigned extends SpecialCommand(0x2b) {
    override def execute = rd := (if (toUnsigned(rs2val(rs)) < toUnsigned(rs2val(rt))) 1 else 0)
  }
  new SetOnLessThanUnsigned
})
