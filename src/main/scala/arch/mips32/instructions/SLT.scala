/*
 * Sets rd to 1 when rs is less than rt as signed values, else 0.
 */
package arch.mips32.instructions

object SLT extends InstructionGenerator({
  class SetOnLessThan extends SpecialCommand(0x2a) {
    override def execute = rd := (if (rs2val(rs) < rs2val(rt)) 1 else 0)
  }
  new SetOnLessThan
})
