/*
 * Defines the special command with code 0x12, whose register load moves lo into rd.
 */
package arch.mips32.instructions

object MFLO extends InstructionGenerator(
  new SpecialCommand(0x12) {
    override def loadRegisters = List(
      rs2rfs_rts(lo -> rd)
    )
  }
)
