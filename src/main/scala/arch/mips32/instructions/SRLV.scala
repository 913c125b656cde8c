/*
 * Logical right shift of rs by the low five bits of rt, filling the top bits with zeros.
 */
package arch.mips32.instructions

object SRLV extends InstructionGenerator({
  class ShiftRightLogicalVariable extends SpecialCommand(0x06) {
    override def execute = rd := (toUnsigned(rs2val(rs)) >> (rs2val(rt) & 0x00001f)).toInt
  }
  new ShiftRightLogicalVariable
})
