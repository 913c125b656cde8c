package arch.mips32.instructions

object MADD extends InstructionGenerator(
  new Special2Command(0x00) {
    override def loadRegisters = List(
      rs2rfs_rts(rs -> rs),
      rs2rfs_rts(rd -> rd),
      rs2rfs_rts(lo -> lo),
      rs2rfs_rts(hi -> hi)
    )

    override def execute: Unit = {
      // Widening to Long first keeps the full 64-bit product; 0x10000 * 0x10000 in Int would give
      // 0.
      val tmp = rs2val(rs).toLong * rs2val(rt).toLong
      // Low and high 32-bit halves of the product are added to lo and hi separately.
      lo := rs2val(lo) + (tmp & mask32).toInt
      hi := rs2val(hi) + (tmp >> 32).toInt
    }

    override def storeRegisters = List(
      rs2rts_rfs(lo -> lo),
      rs2rts_rfs(hi -> hi)
    )
  }
)
