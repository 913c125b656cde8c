package arch.mips32.instructions

/** ADDU instruction. */
object ADDU extends InstructionGenerator(new AddUnsignedFactory)
