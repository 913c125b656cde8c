package arch.mips32.instructions

/** BEQ instruction. */
object BEQ extends InstructionGenerator(new BranchEqualFactory)
