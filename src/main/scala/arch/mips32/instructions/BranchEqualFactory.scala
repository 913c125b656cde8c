/*
 * Makes BEQ commands: execute compares rs with rt and, when they are equal, calls revertPC() and
 * then adds the offset to pc. Both registers are loaded, and nothing is stored back. When r1 and
 * r2 are both 0 the command is named B.
 */
package arch.mips32.instructions

/** Factory for [[arch.mips32.instructions.BEQ]] instructions. */
final class BranchEqualFactory extends (() => BranchEqualFactory.BranchEqual) {
  def apply(): BranchEqualFactory.BranchEqual = {
    new BranchEqualFactory.BranchEqual
  }
}

object BranchEqualFactory {
  /** A command for the [[arch.mips32.instructions.BEQ]] instruction. */
  final class BranchEqual private[BranchEqualFactory] extends TypeICommand(0x4) {
    /** @inheritdoc */
    override def loadRegisters = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt))
    /** @inheritdoc */
    override def execute(): Unit = {
      if(rs == rt) {
        revertPC()
        // The offset is shifted left by 2 and added only after revertPC(), so the order of these
        // two lines matters.
        pc += immSigned << 2
      }
    }
    /** @inheritdoc */
    override def storeRegisters = Nil
    /** @inheritdoc */
    override def name: String = if(r1 == 0 && r2 == 0) "B" else "BEQ" // branch always
    /** @inheritdoc */
    override def arguments: String = {
      // For B only the byte offset is printed: immSigned -3 prints "-12".
      if(r1 == 0 && r2 == 0) ((immSigned << 2).toString) 
      else super.arguments
    }
  }
}
