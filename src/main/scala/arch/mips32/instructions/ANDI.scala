package arch.mips32.instructions

/** ANDI instruction. */
object ANDI extends InstructionGenerator(new AndImmediateFactory)
