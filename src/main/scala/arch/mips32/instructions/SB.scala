/*
 * Builds the store-byte instruction (opcode 0x28), which stores one byte of rt at base plus signed
 * immediate.
 */
package arch.mips32.instructions

import core.instructions.Address

object SB extends InstructionGenerator({
  class StoreByte extends MemoryCommand(0x28) {
    /**
     * regs(0) is rs, the first entry that loadRegisters lists.
     */
    def getAddress(regs: Array[Int]): Address = new Address(regs(0) + immSigned)
    override def loadRegisters = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt))
    override def storeRegisters = Nil
    override def storeMemory = store2sstore((address, 1, rt))
  }
  new StoreByte
})
