/*
 * Base for opcode-1 instructions whose rt field holds fun; they write no registers.
 */
package arch.mips32.instructions

abstract class REGIMMCommand(fun: Int) extends TypeICommand(0x1, fun) {
	r2 = fun
	
	override def storeRegisters(): List[(RegTempSlot, RegFileSlot)] = Nil
}
