package arch.mips32.instructions

import misc._

/** Factory for [[arch.mips32.instructions.ADDI]] instructions. */
final class AddImmediateFactory extends (() => AddImmediateFactory.AddImmediate) {
  def apply(): AddImmediateFactory.AddImmediate = {
    new AddImmediateFactory.AddImmediate
  }
}

object AddImmediateFactory {
  /** A command for the [[arch.mips32.instructions.ADDI]] instruction. */
  final class AddImmediate private[AddImmediateFactory] extends TypeICommand(0x8) {
    override def name: String = "ADDI"
    /** rt is read too, so the store gives it back its previous value on overflow. */
    override def loadRegisters = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt))

    /** @inheritdoc */
    override def execute(): Unit = {
      val result = rs2val(rs).toLong + immSigned
      // On overflow rt is left unchanged, and the overflowing sum is logged instead.
      if(checkOverflow(result)) {
        Logger.debug(new AddImmediateOverflowMessage(result))
      } else rt := result.toInt
    }
  }
  /**
   * Carries the sum so the logged text shows the overflowing value.
   */
  final class AddImmediateOverflowMessage private[AddImmediateFactory] (result: Long) extends (() => String) {
    def apply = "addi overflows: " + result
  }
}
