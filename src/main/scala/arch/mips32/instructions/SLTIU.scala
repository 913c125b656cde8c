/*
 * Sets rt to 1 when regs(0) is below the signed immediate compared unsigned, so an immediate of -1
 * ranks highest.
 */
package arch.mips32.instructions

object SLTIU extends InstructionGenerator({
  class SetOnLessThanImmediateUnsigned extends TypeICommand(0x0b) {
    override def execute = rt := (if (toUnsigned(regs(0)) < toUnsigned(immSigned)) 1 else 0)
  }
  new SetOnLessThanImmediateUnsigned
})
