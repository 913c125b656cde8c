package arch.mips32.instructions

/** BGTZ instruction. */
object BGTZ extends InstructionGenerator(new BranchGreaterThanZeroFactory)
