package arch.mips32.instructions

import misc.Logger

object SUB extends InstructionGenerator({
  class SubtractChecked extends SpecialCommand(0x22) {
    // rd is read too, so the store gives it back its previous value on overflow.
    override def loadRegisters = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt), rs2rfs_rts(rd -> rd))
    override def execute: Unit = {
      val result = rs2val(rs).toLong - rs2val(rt)
      // When checkOverflow flags the result, rd keeps its old value and the event is only logged.
      if (checkOverflow(result)) {
        Logger.debug("sub overflows")
      } else {
        rd := result.toInt
      }
    }
  }
  new SubtractChecked
})
