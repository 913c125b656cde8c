package arch.mips32.instructions

object MADDU extends InstructionGenerator(
  new Special2Command(0x01) {
    override def loadRegisters = List(
      rs2rfs_rts(rs -> rs),
      rs2rfs_rts(rt -> rt),
      rs2rfs_rts(lo -> lo),
      rs2rfs_rts(hi -> hi)
    )

    override def execute: Unit = {
      // Operands are read as unsigned, so -1 counts as 0xFFFFFFFF in the product.
      val tmp = toUnsigned(rs2val(rs)) * toUnsigned(rs2val(rt))
      // Added to hi:lo as one 64-bit value; product 2^32 adds 0 to lo and 1 to hi.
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
