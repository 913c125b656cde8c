/*
 * Load-upper-immediate: rt gets the immediate shifted left 16 bits, and no register is read.
 */
package arch.mips32.instructions

object LUI extends InstructionGenerator({
  class LoadUpperImmediate extends TypeICommand(0x0F) {
    override def loadRegisters() = Nil

    override def execute(): Unit = rt := (imm << 16)
  }

  new LoadUpperImmediate
})
