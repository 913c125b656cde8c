package arch.mips32.instructions

/** Factory for [[arch.mips32.instructions.AND]] instructions. */
final class AndFactory extends (() => AndFactory.And) {
  def apply(): AndFactory.And = {
    new AndFactory.And
  }
}

object AndFactory {
  /** A command for the [[arch.mips32.instructions.AND]] instruction. */
  final class And private[AndFactory] extends SpecialCommand(0x24) {
    override def name: String = "AND"

    /** @inheritdoc */
    override def execute(): Unit = {
      // Bitwise AND cannot overflow, so the result is always stored in rd.
      rd := rs2val(rs) & rs2val(rt)
    }
  }
}
