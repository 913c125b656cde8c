package arch.mips32.instructions

import arch.mips32.MIPS32
import core.instructions.Address

object LWL extends InstructionGenerator({
  class LoadWordLeft extends MemoryCommand(0x22) {
    override def getAddress(regs: Array[Int]): Address =
      new Address(regs(0) + immSigned)

    // rt is read too, since the bytes below the loaded ones keep its value.
    override def loadRegisters = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt))

    override def loadMemory() = {
      // load the aligned word and shift it left by the byte offset
      val addr = address
      // Byte offset inside the word. Address 0x1006 gives i = 2 and aligned address 0x1004.
      val i = addr.toInt & 3
      val a = addr - i

      load2sload(
        a,
        MIPS32.registerSize,
        (data: Int) => {
          // The multiply binds before the shift: i = 2 shifts by (3 - 2) * 8 = 8 bits, and i = 3
          // shifts by 0.
          rt := (data << (3 - i) * 8) | (rs2val(rt) & ((1 << (3 - i) * 8) - 1))
        })
    }
  }

  new LoadWordLeft
})
