package arch.mips32.instructions

import misc._

/** Factory for [[arch.mips32.instructions.ADD]] instructions. */
final class AddFactory extends (() => AddFactory.AddCommand) {
  /**
   * Each call builds a new command.
   */
  def apply(): AddFactory.AddCommand = {
    new AddFactory.AddCommand
  }
}

object AddFactory {
  /** An command for the [[arch.mips32.instructions.ADD]] instruction. */
  final class AddCommand private[AddFactory] extends SpecialCommand(0x20) {
    override def name: String = "ADD"
    /** rd is read too, so the store gives it back its previous value on overflow. */
    override def loadRegisters = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt), rs2rfs_rts(rd -> rd))

    /** @inheritdoc */
    override def execute(): Unit = {
      val result = rs2val(rs).toLong + rs2val(rt) // may overflow
      // On overflow rd is left unchanged, and only a debug message is logged.
      if(checkOverflow(result)) {
        Logger.debug(new AddOverflowMessage)
      } else rd := result.toInt
    }
  }
  final class AddOverflowMessage private[AddFactory] extends (() => String) {
    def apply = "add overflows"
  }
}
