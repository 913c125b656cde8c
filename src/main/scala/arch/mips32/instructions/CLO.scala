package arch.mips32.instructions

//TODO check correctness
object CLO extends InstructionGenerator(
  new Special2Command(0x21) {
    override def loadRegisters: List[(RegFileSlot, RegTempSlot)] = List(rs2rfs_rts(rs -> rs))
    override def execute(): Unit = {
      val value = rs2val(rs)
      // walk a single-bit mask down from the top bit
      var mask = 0x80000000
      var i = 0
      // Stops at the first zero bit; all ones ends at 32 as the mask shifts out. 0xF0000000 gives
      // 4.
      while (mask != 0 && (mask & value) != 0) {
        mask = mask >>> 1
        i += 1
      }
      rd := i
    }

  }
)
