/*
 * Makes BGTZ commands: execute branches only when rs2val(rs) is strictly above zero, so a value of
 * 0 falls through, unlike BGEZ. storeRegisters is Nil, so a BGTZ writes no register back.
 */
package arch.mips32.instructions

/** Factory for [[arch.mips32.instructions.BGTZ]] instructions. */
final class BranchGreaterThanZeroFactory extends (() => BranchGreaterThanZeroFactory.BranchGreaterThanZero) {
  def apply(): BranchGreaterThanZeroFactory.BranchGreaterThanZero = {
    new BranchGreaterThanZeroFactory.BranchGreaterThanZero
  }
}

object BranchGreaterThanZeroFactory {
  /** A command for the [[arch.mips32.instructions.BGTZ]] instruction. */
  final class BranchGreaterThanZero private[BranchGreaterThanZeroFactory] extends TypeICommand(0x7) {
    override def name: String = "BGTZ"

    /** @inheritdoc */
    override def execute(): Unit = {
      if(rs2val(rs) > 0) {
        revertPC()
        // immSigned -2 becomes -8 here, added to pc after revertPC().
        pc += immSigned << 2
      }
    }
    /** @inheritdoc */
    override def storeRegisters = Nil
  }
}
