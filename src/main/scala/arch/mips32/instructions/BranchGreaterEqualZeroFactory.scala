/*
 * Makes BGEZ commands on REGIMMCommand with code 0x1: execute branches when rs2val(rs) is zero or
 * more, so a value of 0 takes the branch. Loading and storing of registers are inherited from
 * REGIMMCommand.
 */
package arch.mips32.instructions

/** Factory for [[arch.mips32.instructions.BGEZ]] instructions. */
final class BranchGreaterEqualZeroFactory extends (() => BranchGreaterEqualZeroFactory.BranchGreaterEqualZero) {
  def apply(): BranchGreaterEqualZeroFactory.BranchGreaterEqualZero = {
    new BranchGreaterEqualZeroFactory.BranchGreaterEqualZero
  }
}

object BranchGreaterEqualZeroFactory {
  /** A command for the [[arch.mips32.instructions.BGEZ]] instruction. */
  final class BranchGreaterEqualZero private[BranchGreaterEqualZeroFactory] extends REGIMMCommand(0x1) {
    override def name: String = "BGEZ"

    /** @inheritdoc */
    override def execute(): Unit = {
      if(rs2val(rs) >= 0) {
        revertPC()
        // The offset counts in fours: immSigned 5 adds 20 to pc after revertPC().
        pc += immSigned << 2
      }
    }
  }
}
