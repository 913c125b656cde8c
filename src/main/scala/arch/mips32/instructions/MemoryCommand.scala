/*
 * Base for I-type instructions whose memory address is computed from regs.
 */
package arch.mips32.instructions

import core.instructions.Address

protected abstract class MemoryCommand(opcode: Int) extends TypeICommand(opcode, 0) with MemoryInstruction {
	final def address: Address = getAddress(regs)
}
