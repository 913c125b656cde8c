/*
 * Shifts rs right by the shift field, keeping the sign, so -8 shifted by 1 gives -4.
 */
package arch.mips32.instructions

object SRA extends InstructionGenerator({
  class ShiftRightArithmetic extends SpecialCommand(0x03) {
    override def loadRegisters = List(rs2rfs_rts(rs -> rs))
    override def execute = rd := rs2val(rs) >> shift
  }
  new ShiftRightArithmetic
})
