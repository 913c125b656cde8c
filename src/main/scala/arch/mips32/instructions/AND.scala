package arch.mips32.instructions

/** AND instruction. */
object AND extends InstructionGenerator(new AndFactory)
