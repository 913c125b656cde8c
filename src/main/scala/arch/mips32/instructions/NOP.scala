/*
 * Defines NOP as the instruction that SLL.gen() produces by default.
 */
package arch.mips32.instructions

object NOP extends InstructionGenerator(SLL.gen())
