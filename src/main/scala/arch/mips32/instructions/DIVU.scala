package arch.mips32.instructions

//TODO check correctness
object DIVU extends InstructionGenerator(
  new SpecialCommand(0x1b) {
    override def execute(): Unit = {
      // Widening first makes a word with the top bit set divide as a large positive.
      val s = toUnsigned(rs2val(rs))
      val r = toUnsigned(rs2val(rt))
      // A zero divisor leaves lo and hi undefined (0 here).
      if (r != 0) {
        lo := (s / r).toInt
        hi := (s % r).toInt
      }
    }
    override def storeRegisters: List[(RegTempSlot,RegFileSlot)] = List(rs2rts_rfs(lo -> lo), rs2rts_rfs(hi -> hi))
  }
)
