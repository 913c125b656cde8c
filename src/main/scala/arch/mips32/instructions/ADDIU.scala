package arch.mips32.instructions

/** ADDIU instruction. */
object ADDIU extends InstructionGenerator(new AddImmediateUnsignedFactory)
