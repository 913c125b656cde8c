package arch.mips32.instructions

object MSUB extends InstructionGenerator(
  new Special2Command(0x04) {
    override def loadRegisters = List(
      rs2rfs_rts(rs -> rs),
      rs2rfs_rts(rd -> rd),
      rs2rfs_rts(lo -> lo),
      rs2rfs_rts(hi -> hi)
    )

    override def execute: Unit = {
      // Widening to Long keeps the full 64-bit product before splitting it into halves.
      val tmp = rs2val(rs).toLong * rs2val(rt).toLong
      lo := rs2val(lo) - (tmp & mask32).toInt
      hi := rs2val(hi) - (tmp >> 32).toInt
    }

    override def storeRegisters = List(
      rs2rts_rfs(lo -> lo),
      rs2rts_rfs(hi -> hi)
    )
  }
)
