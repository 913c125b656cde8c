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
    /** Set by execute: an overflowing result stores nothing, so rd keeps its previous value. */
    private var overflow = false
    override def storeRegisters = if (overflow) Nil else super.storeRegisters

    /** @inheritdoc */
    override def execute(): Unit = {
      val result = rs2val(rs).toLong + rs2val(rt) // may overflow
      // On overflow rd is left unchanged, and only a debug message is logged.
      overflow = checkOverflow(result)
      if(overflow) {
        Logger.debug(new AddOverflowMessage)
      } else rd := result.toInt
    }
  }
  final class AddOverflowMessage private[AddFactory] extends (() => String) {
    def apply = "add overflows"
  }
}
