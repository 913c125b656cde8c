package arch.mips32.instructions

/** BLEZ instruction. */
object BLEZ extends InstructionGenerator(new BranchLessEqualZeroFactory)
