package arch.mips32.instructions

/** Factory for [[arch.mips32.instructions.ANDI]] instructions. */
final class AndImmediateFactory extends (() => AndImmediateFactory.AndImmediate) {
  def apply(): AndImmediateFactory.AndImmediate = {
    new AndImmediateFactory.AndImmediate
  }
}

object AndImmediateFactory {
  /** A command for the [[arch.mips32.instructions.ANDI]] instruction. */
  final class AndImmediate private[AndImmediateFactory] extends TypeICommand(0xc) {
    override def name: String = "ANDI"

    /** @inheritdoc */
    override def execute(): Unit = {
      // Upper result bits stay clear because imm has none set; e.g. rs 0x12345678 and imm 0xFF00
      // give 0x00005600.
      rt := rs2val(rs) & imm // imm implicitly zero-extended
    }
  }
}
