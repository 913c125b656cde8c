/*
 * Makes ADDIU commands: each factory call returns a new command whose execute writes rs2val(rs)
 * plus immSigned into rt with no overflow check, unlike ADDI, which logs and skips the store. When
 * r1 is 0 the command names itself LI and prints only the rt slot and the immediate.
 */
package arch.mips32.instructions

/** Factory for [[arch.mips32.instructions.ADDIU]] instructions. */
final class AddImmediateUnsignedFactory extends (() => AddImmediateUnsignedFactory.AddImmediateUnsigned) {
  def apply(): AddImmediateUnsignedFactory.AddImmediateUnsigned = {
    new AddImmediateUnsignedFactory.AddImmediateUnsigned
  }
}

object AddImmediateUnsignedFactory {
  /** A command for the [[arch.mips32.instructions.ADDIU]] instruction. */
  final class AddImmediateUnsigned private[AddImmediateUnsignedFactory] extends TypeICommand(0x9) {
    /** @inheritdoc */
    override def execute(): Unit = {
      rt := rs2val(rs) + immSigned
    }
    /** @inheritdoc */
    override def name: String = if(r1 == 0) "LI" else "ADDIU" // LI: load immediate
    /** @inheritdoc */
    override def arguments: String = {
      if(r1 == 0) {
        val slot = rs2rfs(rt)
        s"$slot,$immSigned"
      } else super.arguments
    }
  }
}
