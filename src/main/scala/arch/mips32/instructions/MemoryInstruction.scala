package arch.mips32.instructions

import core.instructions.Address

/**
 * An instruction accessing data memory at an address computed from its registers.
 */
trait MemoryInstruction {
  var regs: Array[Int]

  /** The address accessed, given the values of the temporary registers. */
  def getAddress(regs: Array[Int]): Address
}
