/*
 * Builds the store-halfword instruction (opcode 0x29), which stores two bytes of rt at base plus
 * signed immediate.
 */
package arch.mips32.instructions

import core.instructions.Address
import misc.Logger

object SH extends InstructionGenerator({
  class StoreHalf extends MemoryCommand(0x29) {
    def getAddress(regs: Array[Int]): Address = {
      val a = regs(0) + immSigned
      // Odd addresses are only logged, and the store still goes ahead; for example, base 0x1001
      // plus 0 is logged and stored there.
      if ((a & 0x1) != 0) Logger.debug("unaligned store")
      new Address(a)
    }
    override def loadRegisters = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt))
    override def storeRegisters = Nil
    override def storeMemory = store2sstore((address, 2, rt))
  }
  new StoreHalf
})
