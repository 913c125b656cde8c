/*
 * Load-halfword-unsigned: reads two bytes at rs plus the signed offset into rt without sign
 * extension.
 */
package arch.mips32.instructions

import core.instructions.Address
import misc.Logger

object LHU extends InstructionGenerator({
  class LoadHalfUnsigned extends MemoryCommand(0x25) {
    override def getAddress(regs: Array[Int]): Address = {
      val a = regs(0) + immSigned
      if ((a & 1) != 0) Logger.debug("unaligned load")
      new Address(a)
    }

    override def arguments() = rs2rfs(rt) + "," + immSigned + "(" + rs2rfs(rs) + ")"

    override def loadMemory() = load2sload(
      address,
      2,
      (data: Int) => {
        // The data is stored as delivered, with no toSigned step as in LH.
        rt := data
      })
  }

  new LoadHalfUnsigned
})
