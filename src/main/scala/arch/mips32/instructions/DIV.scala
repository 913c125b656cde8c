package arch.mips32.instructions

//TODO check correctness
object DIV extends InstructionGenerator(
  new SpecialCommand(0x1a) {
    override def execute(): Unit = {
      // Division truncates toward zero: -7 by 2 gives lo -3, hi -1. A zero divisor leaves lo and
      // hi undefined (0 here).
      if (rs2val(rt) != 0) {
        lo := rs2val(rs) / rs2val(rt)
        hi := rs2val(rs) % rs2val(rt)
      }
    }
    override def storeRegisters: List[(RegTempSlot,RegFileSlot)] = List(rs2rts_rfs(lo -> lo), rs2rts_rfs(hi -> hi))
  }
)
