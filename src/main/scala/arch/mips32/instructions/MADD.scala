package arch.mips32.instructions

object MADD extends InstructionGenerator(
  new Special2Command(0x00) {
    override def loadRegisters = List(
      rs2rfs_rts(rs -> rs),
      rs2rfs_rts(rt -> rt),
      rs2rfs_rts(lo -> lo),
      rs2rfs_rts(hi -> hi)
    )

    override def execute: Unit = {
      // Widening to Long first keeps the full 64-bit product; 0x10000 * 0x10000 in Int would give
      // 0.
      val tmp = rs2val(rs).toLong * rs2val(rt).toLong
      // The product is added to hi:lo as one 64-bit value, so a carry out of lo reaches hi.
      val acc = (rs2val(hi).toLong << 32 | toUnsigned(rs2val(lo))) + tmp
      lo := (acc & mask32).toInt
      hi := (acc >> 32).toInt
    }

    override def storeRegisters = List(
      rs2rts_rfs(lo -> lo),
      rs2rts_rfs(hi -> hi)
    )
  }
)
