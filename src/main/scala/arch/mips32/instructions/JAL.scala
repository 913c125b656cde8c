/*
 * Jump-and-link, opcode 0x03: jumps like J but first saves pc plus the register size to $ra.
 */
package arch.mips32.instructions

import arch.mips32.MIPS32
import arch.mips32.instructions.MIPS32Instruction._

object JAL extends InstructionGenerator({ () =>
  new TypeJCommand(0x03) {
    // Uses temp slot 2, and storeRegisters copies it to ra.
    object tmp extends RegSlot(2, -1) {
      override def rfsn = throw new Exception("rd does not have reg file slot")
    }

    override def execute: Unit = {
      // Must precede the jump below, which overwrites pc.
      tmp := pc + MIPS32.registerSize
      pc = pc.&(0xf0000000).|(index << 2)
    }

    override def storeRegisters: List[(RegTempSlot, RegFileSlot)] =
      List((tmp, ra))
  }
})
