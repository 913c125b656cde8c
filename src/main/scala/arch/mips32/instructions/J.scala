/*
 * Jump instruction, opcode 0x02: each command sets pc directly from index.
 */
package arch.mips32.instructions

import misc.Logger

object J extends InstructionGenerator({ () =>
  new TypeJCommand(0x02) {
    override def execute: Unit = {
      // Keeps pc's top four bits; e.g. pc 0x10000040, index 0x100 gives 0x10000400.
      pc = pc.&(0xf0000000).|(index << 2)
      Logger.debug("Program counter updated: pc <- " + pc)
    }
  }
})
