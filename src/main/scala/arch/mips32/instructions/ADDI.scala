package arch.mips32.instructions

/** ADDI instruction. */
object ADDI extends InstructionGenerator(new AddImmediateFactory)
