package arch.mips32.instructions

object MOVZ extends InstructionGenerator(
  new SpecialCommand(0x0a) {
    override def execute: Unit = {
      // When the test fails, rd keeps its previous value; nothing is written.
      if (rs2val(rt) == 0) {
        rd := rs2val(rs)
      }
    }
  }
)
