/*
 * Jumps to the value of rs and writes a return address to rd.
 */
package arch.mips32.instructions

import arch.mips32.MIPS32

object JALR extends InstructionGenerator({
  class JumpAndLinkRegister extends SpecialCommand(0x09) {
    override def loadRegisters(): List[(RegFileSlot, RegTempSlot)] = rs2rfs_rts(rs -> rs) :: Nil

    override def execute(): Unit = {
      // Must run before pc changes, so rd gets the old pc plus the register size.
      rd := pc + MIPS32.registerSize
      pc = rs2val(rs)
    }

    override def storeRegisters(): List[(RegTempSlot, RegFileSlot)] = rs2rts_rfs(rd -> rd) :: Nil

  }

  new JumpAndLinkRegister
})
