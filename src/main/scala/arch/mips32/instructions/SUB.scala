package arch.mips32.instructions

import misc.Logger

object SUB extends InstructionGenerator({
  class SubtractChecked extends SpecialCommand(0x22) {
    // Set by execute: an overflowing result stores nothing, so rd keeps its previous value.
    private var overflow = false
    override def storeRegisters = if (overflow) Nil else super.storeRegisters
    override def execute: Unit = {
      val result = rs2val(rs).toLong - rs2val(rt)
      // When checkOverflow flags the result, rd keeps its old value and the event is only logged.
      overflow = checkOverflow(result)
      if (overflow) {
        Logger.debug("sub overflows")
      } else {
        rd := result.toInt
      }
    }
  }
  new SubtractChecked
})
