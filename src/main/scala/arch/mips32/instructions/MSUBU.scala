package arch.mips32.instructions

object MSUBU extends InstructionGenerator(
  new Special2Command(0x05) {
    override def loadRegisters = List(
      rs2rfs_rts(rs -> rs),
      rs2rfs_rts(rt -> rt),
      rs2rfs_rts(lo -> lo),
      rs2rfs_rts(hi -> hi)
    )

    override def execute: Unit = {
      val tmp = toUnsigned(rs2val(rs)) * toUnsigned(rs2val(rt))
      // Subtracted from hi:lo as one 64-bit value; product 2^32 subtracts 0 from lo and 1 from hi.
      val acc = (rs2val(hi).toLong << 32 | toUnsigned(rs2val(lo))) - tmp
      lo := (acc & mask32).toInt
      hi := (acc >> 32).toInt
    }

    override def storeRegisters = List(
      rs2rts_rfs(lo -> lo),
      rs2rts_rfs(hi -> hi)
    )
  }
)
