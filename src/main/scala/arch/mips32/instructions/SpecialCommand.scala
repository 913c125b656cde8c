/*
 * Base for R-type instructions with primary opcode zero, told apart by function code.
 */
package arch.mips32.instructions

abstract class SpecialCommand(fun: Int) extends TypeRCommand(0x00, fun)
