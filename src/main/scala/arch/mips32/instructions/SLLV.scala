/*
 * Shifts rs left by the low five bits of rt, so a count of 33 shifts by 1.
 */
package arch.mips32.instructions

object SLLV extends InstructionGenerator({
  class ShiftLeftLogicalVariable extends SpecialCommand(0x04) {
    override def execute = rd := rs2val(rs) << (rs2val(rt) & 0x00001f )
  }
  new ShiftLeftLogicalVariable
})
