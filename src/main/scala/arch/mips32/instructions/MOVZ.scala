package arch.mips32.instructions

object MOVZ extends InstructionGenerator(
  new SpecialCommand(0x0a) {
    // rd is read too, so the store gives it back its previous value when the test fails.
    override def loadRegisters = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt), rs2rfs_rts(rd -> rd))
    override def execute: Unit = {
      // When the test fails, rd keeps its previous value; nothing is written.
      if (rs2val(rt) == 0) {
        rd := rs2val(rs)
      }
    }
  }
)
