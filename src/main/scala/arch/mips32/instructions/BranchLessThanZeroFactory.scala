/*
 * Makes BLTZ commands on REGIMMCommand with code 0x0: execute branches only when rs2val(rs) is
 * negative, so 0 falls through. It keeps REGIMMCommand's storeRegisters instead of setting it to
 * Nil.
 */
package arch.mips32.instructions

/** Factory for [[arch.mips32.instructions.BLTZ]] instructions. */
final class BranchLessThanZeroFactory extends (() => BranchLessThanZeroFactory.BranchLessThanZero) {
  def apply(): BranchLessThanZeroFactory.BranchLessThanZero = {
    new BranchLessThanZeroFactory.BranchLessThanZero
  }
}

object BranchLessThanZeroFactory {
  /** A command for the [[arch.mips32.instructions.BLTZ]] instruction. */
  final class BranchLessThanZero private[BranchLessThanZeroFactory] extends REGIMMCommand(0x0) {
    override def name: String = "BLTZ"

    /** @inheritdoc */
    override def execute(): Unit = {
      if(rs2val(rs) < 0) {
        revertPC()
        // immSigned 1 moves pc by 4 after revertPC().
        pc += immSigned << 2
      }
    }
  }
}
