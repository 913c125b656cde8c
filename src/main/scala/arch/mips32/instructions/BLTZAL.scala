package arch.mips32.instructions

import arch.mips32.MIPS32

//TODO check correctness
object BLTZAL extends InstructionGenerator(
  new REGIMMCommand(0x10) {
    //branch instructions are of "I" type
    override def execute(): Unit = {
      // The link is written before the test, so ra changes even when the branch is not taken.
      rt := pc + MIPS32.registerSize
      if (rs2val(rs) < 0) {
        revertPC()
        pc += immSigned << 2
      }
    }
    override def storeRegisters: List[(RegTempSlot,RegFileSlot)] = List(rs2rts_rfs(rt -> ra))
  }
)
