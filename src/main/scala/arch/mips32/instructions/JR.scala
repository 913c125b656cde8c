/*
 * Jump-register: sets pc to the value read from rs.
 */
package arch.mips32.instructions

object JR extends InstructionGenerator({
  class JumpRegister extends SpecialCommand(0x08) {
    override def loadRegisters() = rs2rfs_rts(rs -> rs) :: Nil

    override def execute(): Unit = {
      pc = rs2val(rs)
    }

    /**
     * Empty, since the jump changes only pc and no register.
     */
    override def storeRegisters() = Nil

    override def arguments() = rs2rfs(rs).toString
  }

  new JumpRegister
})
