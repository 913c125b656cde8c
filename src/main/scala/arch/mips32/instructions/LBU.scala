/*
 * Defines the byte-load generator built on MemoryCommand(0x24), which, unlike LB, writes the
 * fetched byte into rt unchanged.
 */
package arch.mips32.instructions

import core.instructions.Address

object LBU extends InstructionGenerator({
  class LoadByteUnsigned extends MemoryCommand(0x24) {
    override def getAddress(regs: Array[Int]): Address =
      // The offset stays signed, so an immediate of -4 reads four bytes below regs(0).
      new Address(regs(0) + immSigned)

    override def arguments() = rs2rfs(rt) + "," + immSigned + "(" + rs2rfs(rs) + ")"

    override def loadMemory() = load2sload(
      address,
      1,
      (data: Int) => {
        // The byte goes in without sign extension, unlike LB.
        rt := data
      })
  }

  new LoadByteUnsigned
})
