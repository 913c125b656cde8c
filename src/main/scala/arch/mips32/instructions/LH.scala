/*
 * Load-halfword: reads two bytes at rs plus the signed offset and sign-extends them into rt.
 */
package arch.mips32.instructions

import core.instructions.Address
import misc.Logger

object LH extends InstructionGenerator({
  class LoadHalf extends MemoryCommand(0x21) {
    override def getAddress(regs: Array[Int]): Address = {
      val a = regs(0) + immSigned
      // An odd address is only logged, not rejected, and the load still goes ahead.
      if ((a & 1) != 0) Logger.debug("unaligned load")
      new Address(a)
    }

    override def arguments() = rs2rfs(rt) + "," + immSigned + "(" + rs2rfs(rs) + ")"

    override def loadMemory() = load2sload(
      address,
      2,
      (data: Int) => {
        rt := toSigned(16, data).toInt
      })
  }

  new LoadHalf
})
