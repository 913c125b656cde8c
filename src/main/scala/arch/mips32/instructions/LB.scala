/*
 * Defines the generator for a one-byte load: the address is regs(0) plus the signed immediate, and
 * the fetched byte is sign-extended into rt.
 */
package arch.mips32.instructions

import core.instructions.Address

object LB extends InstructionGenerator({
  class LoadByte extends MemoryCommand(0x20) {
    override def getAddress(regs: Array[Int]): Address =
      new Address(regs(0) + immSigned)

    /**
     * Operands print as rt,offset(rs), so an offset of -4 shows as "-4(...)".
     */
    override def arguments() = rs2rfs(rt) + "," + immSigned + "(" + rs2rfs(rs) + ")"

    override def loadMemory() = load2sload(
      address,
      1,
      (data: Int) => {
        // Sign-extend the low 8 bits, so a byte 0xFF becomes -1.
        rt := toSigned(8, data).toInt
      })
  }

  new LoadByte
})
