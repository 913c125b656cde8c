/*
 * Load-word: reads a register-size word at rs plus the signed offset into rt.
 */
package arch.mips32.instructions

import arch.mips32.MIPS32
import core.instructions.Address
import misc.Logger

object LW extends InstructionGenerator({
  class LoadWord extends MemoryCommand(0x23) {
    override def getAddress(regs: Array[Int]): Address = {
      val a = regs(0) + immSigned
      Logger.debug("(r0 = " + regs(0) + ") + (signed = " + immSigned + ")")
      // A misaligned address (low two bits set, e.g. 0x1002 & 3 = 2) is only logged, and the load
      // proceeds.
      if ((a & 3) != 0) Logger.debug("unaligned load")
      new Address(a)
    }

    override def arguments() = rs2rfs(rt) + "," + immSigned + "(" + rs2rfs(rs) + ")"

    override def loadMemory() = load2sload(
      address,
      MIPS32.registerSize,
      (data: Int) => {
        // The whole word is copied into rt with no extension step.
        rt := data
      })
  }

  new LoadWord
})
