package arch.mips32.instructions

/** ADD instruction. */
object ADD extends InstructionGenerator(new AddFactory)
