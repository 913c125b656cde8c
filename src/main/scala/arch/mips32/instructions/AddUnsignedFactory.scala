package arch.mips32.instructions

/** Factory for [[arch.mips32.instructions.ADDU]] instructions. */
final class AddUnsignedFactory extends (() => AddUnsignedFactory.AddUnsigned) {
  def apply(): AddUnsignedFactory.AddUnsigned = {
    new AddUnsignedFactory.AddUnsigned
  }
}

object AddUnsignedFactory {
  /** A command for the [[arch.mips32.instructions.ADDU]] instruction. */
  final class AddUnsigned private[AddUnsignedFactory] extends SpecialCommand(0x21) {
    /** @inheritdoc */
    override def execute(): Unit = { // do NOT check overflow
      // The sum is stored even if it overflows; this is what separates ADDU from ADD.
      rd := rs2val(rs) + rs2val(rt)
    }
    /** @inheritdoc */
    override def name: String = if(r2 == 0) "MOVE" else "ADDU" // MOVE pseudo-instruction
    /** @inheritdoc */
    override def arguments: String = {
      // When r2 is 0 it prints as MOVE, showing only the destination and the source.
      if(r2 == 0) {
        val slot = rs2rfs(rd)
        s"$slot,${rs2rfs(rs)}"
      } else super.arguments
    }
  }
}
