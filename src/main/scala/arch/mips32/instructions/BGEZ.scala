package arch.mips32.instructions

/** BGEZ instruction. */
object BGEZ extends InstructionGenerator(new BranchGreaterEqualZeroFactory)
