/*
 * Shifts the unsigned value of rs right by the shift field, filling with zeros, so -1 shifted by
 * 28 gives 15.
 */
package arch.mips32.instructions

object SRL extends InstructionGenerator({
  class ShiftRightLogical extends SpecialCommand(0x02) {
    override def loadRegisters = List(rs2rfs_rts(rs -> rs))
    override def execute = rd := (toUnsigned(rs2val(rs)) >> shift).toInt
  }
  new ShiftRightLogical
})
