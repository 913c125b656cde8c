package arch.mips32.instructions

/** BLTZ instruction. */
object BLTZ extends InstructionGenerator(new BranchLessThanZeroFactory)
