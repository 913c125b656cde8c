/*
 * Makes BLEZ commands: execute branches when rs2val(rs) is zero or below, and nothing is stored
 * back because storeRegisters is Nil.
 */
package arch.mips32.instructions

/** Factory for [[arch.mips32.instructions.BLEZ]] instructions. */
final class BranchLessEqualZeroFactory extends (() => BranchLessEqualZeroFactory.BranchLessEqualZero) {
  def apply(): BranchLessEqualZeroFactory.BranchLessEqualZero = {
    new BranchLessEqualZeroFactory.BranchLessEqualZero
  }
}

object BranchLessEqualZeroFactory {
  /** A command for the [[arch.mips32.instructions.BLEZ]] instruction. */
  final class BranchLessEqualZero private[BranchLessEqualZeroFactory] extends TypeICommand(0x6) {
    override def name: String = "BLEZ"

    /** @inheritdoc */
    override def execute(): Unit = {
      // Values -1 and 0 both take the branch, and 1 falls through; only 0 separates this test from
      // BLTZ's.
      if(rs2val(rs) <= 0) {
        revertPC()
        pc += immSigned << 2
      }
    }
    /** @inheritdoc */
    override def storeRegisters = Nil
  }
}
