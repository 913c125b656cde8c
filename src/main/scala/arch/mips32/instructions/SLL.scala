/*
 * Builds the shift-left-logical instruction, which shifts rs by the fixed shift field into rd.
 */
package arch.mips32.instructions

object SLL extends InstructionGenerator({
  class ShiftLeftLogical extends SpecialCommand(0x00) {
    override def loadRegisters = List(rs2rfs_rts(rs -> rs))
    override def execute = rd := rs2val(rs) << shift
    /**
     * An encoding whose fields are all zero is printed as nop rather than as a shift.
     */
    override def toString = if (opcode == 0 && fun == 0 && r1 == 0 && r2 == 0 && r3 == 0 && shift == 0) {
      "nop"
    } else {
      super.toString
    }
  }
  new ShiftLeftLogical
})
