package arch.mips32.instructions

//TODO check correctness
object BNE extends InstructionGenerator(
  new TypeICommand(0x05) {
    //branch instructions are of "I" type
    override def loadRegisters: List[(RegFileSlot, RegTempSlot)] = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt))
    override def execute(): Unit = {
      if (rs2val(rt) != rs2val(rs)) {
        revertPC()
        // The immediate counts words, so the shift makes it a byte offset: -1 moves back 4.
        pc += immSigned << 2
      }
    }
    override def storeRegisters: List[Nothing] = Nil
  }
)
