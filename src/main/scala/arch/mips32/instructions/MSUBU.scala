package arch.mips32.instructions

object MSUBU extends InstructionGenerator(
  new Special2Command(0x05) {
    override def loadRegisters = List(
      rs2rfs_rts(rs -> rs),
      rs2rfs_rts(rd -> rd),
      rs2rfs_rts(lo -> lo),
      rs2rfs_rts(hi -> hi)
    )

    override def execute: Unit = {
      val tmp = toUnsigned(rs2val(rs)) * toUnsigned(rs2val(rt))
      // Halves are subtracted separately; product 2^32 subtracts 0 from lo and 1 from hi.
      lo := rs2val(lo) - (tmp & mask32).toInt
      hi := rs2val(hi) - (tmp >> 32).toInt
    }

    override def storeRegisters = List(
      rs2rts_rfs(lo -> lo),
      rs2rts_rfs(hi -> hi)
    )
  }
)
