/*
 * Arithmetic right shift of rs by the low five bits of rt, so -8 shifted by 1 gives -4.
 */
package arch.mips32.instructions

object SRAV extends InstructionGenerator({
  class ShiftRightArithmeticVariable extends SpecialCommand(0x07) {
    override def execute = rd := rs2val(rs) >> (rs2val(rt) & 0x00001f)
  }
  new ShiftRightArithmeticVariable
})
