/*
 * Base for R-type instructions sharing primary opcode 0x1c, told apart by function code.
 */
package arch.mips32.instructions

abstract class Special2Command(fun: Int) extends TypeRCommand(0x1c, fun)
