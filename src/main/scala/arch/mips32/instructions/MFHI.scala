/*
 * Defines the special command with code 0x10, whose register load moves hi into rd.
 */
package arch.mips32.instructions

object MFHI extends InstructionGenerator(
  new SpecialCommand(0x10) {
    override def loadRegisters = List(
      rs2rfs_rts(hi -> rd)
    )
  }
)
