package arch.mips32.instructions

/** BGEZAL instruction. */
object BGEZAL extends InstructionGenerator(new BranchGreaterEqualZeroLinkFactory)
