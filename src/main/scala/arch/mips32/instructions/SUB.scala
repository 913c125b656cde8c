package arch.mips32.instructions

import misc.Logger

object SUB extends InstructionGenerator({
  class SubtractChecked extends SpecialCommand(0x22) {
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
