/*
 * Makes BGEZAL commands: execute writes pc plus registerSize into rt whether or not the branch is
 * taken, and storeRegisters maps rt onto ra so the link lands there. The branch test matches BGEZ:
 * taken when rs2val(rs) is zero or more.
 */
package arch.mips32.instructions

import arch.mips32.MIPS32._

/** Factory for [[arch.mips32.instructions.BGEZAL]] instructions. */
final class BranchGreaterEqualZeroLinkFactory extends (() => BranchGreaterEqualZeroLinkFactory.BranchGreaterEqualZeroLink) {
  def apply(): BranchGreaterEqualZeroLinkFactory.BranchGreaterEqualZeroLink = {
    new BranchGreaterEqualZeroLinkFactory.BranchGreaterEqualZeroLink
  }
}
object BranchGreaterEqualZeroLinkFactory {
  /** A command for the [[arch.mips32.instructions.BGEZAL]] instruction. */
  final class BranchGreaterEqualZeroLink private[BranchGreaterEqualZeroLinkFactory] extends REGIMMCommand(0x11) {
    override def name: String = "BGEZAL"

    /** @inheritdoc */
    override def execute(): Unit = {
      // The link is computed from pc before revertPC() can run, and it is kept even when the
      // branch is not taken.
      rt := pc + registerSize // r31
      if(rs2val(rs) >= 0) {
        revertPC()
        pc += immSigned << 2
      }
    }
    /** @inheritdoc */
    override def storeRegisters = List(rs2rts_rfs(rt -> ra))
  }
}
