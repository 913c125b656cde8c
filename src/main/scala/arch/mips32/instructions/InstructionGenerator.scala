package arch.mips32.instructions

import core.instructions.{InstructionGenerator => ParentInstructionGenerator}

/**
 * Each instruction is built by calling cons; it is passed unchanged to the parent generator.
 */
abstract class InstructionGenerator[T <: MIPS32Instruction](cons: => MIPS32Instruction) extends
  ParentInstructionGenerator[MIPS32Instruction](() => cons) {
  /** Each `gen` builds a new instruction from the block given. */
  def this(cons: () => MIPS32Instruction)(implicit d: DummyImplicit) = this(cons())

}
