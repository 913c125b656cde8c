/*
 * Base for I-type instructions: decode splits a word into a 16-bit imm, a 5-bit rt and a 5-bit rs
 * field, encode packs them back with the 6-bit opcode, and by default rs is loaded and rt is
 * stored.
 */
package arch.mips32.instructions

import misc._
import core.instructions.Data

protected abstract class TypeICommand(opcode: Int, fun: Int) extends MIPS32Instruction(opcode, fun) {
	def this(opcode: Int) = this(opcode, 0)

	object rs extends RegSlot(0) {
		override def rfsn() = r1
	}

	object rt extends RegSlot(1) {
		override def rfsn() = r2
	}

	override def arguments(): String = rs2rfs(rt) + "," + rs2rfs(rs) + "," + immSigned

	override def loadRegisters() = rs2rfs_rts(rs -> rs) :: Nil
	override def storeRegisters() = rs2rts_rfs(rt -> rt) :: Nil

	var r1 = 0
	var r2 = 0
	var imm = 0

	// GET methods
	final def immSigned = toSigned(16, imm).toInt

	/**
	 * Reads the fields in the same order encode writes them; the top six opcode bits are not kept.
	 */
	final def decode(data: Data): Unit = ByteDecoder.f(16, v => imm = v).f(5, v => r2 = v).f(5, v => r1 = v).decode(data)

	final def encode(): Data = ByteEncoder.f(16, imm).f(5, r2).f(5, r1).f(6, opcode).encode()

	final override def description = super.description + " type I"
}
