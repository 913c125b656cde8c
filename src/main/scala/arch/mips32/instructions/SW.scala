/*
 * Store-word instruction, opcode 0x2B: reads rs and rt, writes no register, and stores rt's
 * register-sized value at the computed address.
 */
package arch.mips32.instructions

import arch.mips32.MIPS32.registerSize
import core.instructions.Address
import misc.Logger

object SW extends InstructionGenerator(new MemoryCommand(0x2B) {

  override def getAddress(regs: Array[Int]): Address = {
    val a = regs(0) + immSigned
    // An unaligned address such as 0x1000 + 2 = 0x1002 is only logged; the store still proceeds.
    if( ( a & 3) != 0)
      Logger.debug("unaligned store")
    new Address(a)
  }
  
  override def loadRegisters: List[(RegFileSlot, RegTempSlot)] = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt))
  override def storeRegisters = Nil
  
  override def arguments = rs2rfs(rt) + "," + immSigned + "(" + rs2rfs(rs) + ")"
  override def storeMemory = store2sstore((address, registerSize, rt))

})
