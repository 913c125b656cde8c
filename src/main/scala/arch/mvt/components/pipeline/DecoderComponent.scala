package arch.mvt.components
package pipeline

import java.lang.Integer

import core.commands._
import arch.mips32.instructions._
import misc._

trait DecoderComponent 
    extends Executor
    with StringUtil {

  /**
   * Abstract here; Decode supplies it through its constructor val.
   */
  protected val registerFile: MIPS32RegisterFile[Int]

  /**
   * Takes a decoded instruction and returns the registers it needs together with
   * the commands that load them.
   */
  final def getLoads(
    instruction: MIPS32Instruction,
    threadSlot: Int): (List[(RegFileSlot, RegTempSlot)], List[ReturnsSomething]) = {

    // Special slots are never loaded from the register file. Duplicate pairs are not removed, and
    // each one gets its own load.
    val loadedRegisters =
      instruction.getRequiredRegisters filter (_._1 != RegFileSlot.Special) toList
    val loadCommands =
      // One loader per pair, in the same order, so both lists always have the same length.
      loadedRegisters map (new RegisterLoader(instruction, threadSlot))

    (loadedRegisters, loadCommands)
  }

  /**
   * Pretty-print a list of loaded registers.
   */
  final def printRegisters(loadedRegisters: List[(RegFileSlot, RegTempSlot)]) =
    (loadedRegisters foldLeft "") (new LoadFormatter)

  /**
   * A command to fetch a register from the register file and place it into the correct
   * temporary register.
   */
  final class RegisterLoader(
      instruction: MIPS32Instruction,
      threadSlot: Int) extends (((RegFileSlot, RegTempSlot)) => Command1[Int, Unit]) {
    override def apply(load: (RegFileSlot, RegTempSlot)) = {
      val (fileReg, tempReg) = load

      final class RegisterWriter
          extends (Int => Unit) {
        override def apply(int: Int) {
          // tempReg.value indexes the instruction's own regs and must be within its bounds.
          instruction.regs(tempReg.value) = int
        }
      }

      final class AssignRegValueLabel
        extends (() => String) {
        override def apply() = "AssignRegValue"
      }

      final class RegisterLoadLogger
        extends (() => String) {
        override def apply() = {
          "@" + fileReg + " -> " + tempReg
        }
      }

      (registerFile.readMVT.init(threadSlot, fileReg.value) ##
      new RegisterLoadLogger
      :=>
      registerFile.value(new RegisterWriter) @@ 0 @@
      new AssignRegValueLabel)

    }

  }

  /**
   * A fancy formatter for pretty-printing the register load listing.
   */
  final class LoadFormatter
      extends ((String, (RegFileSlot, RegTempSlot)) => String) {
    override def apply(s: String, loaded: (RegFileSlot, RegTempSlot)) = {
      // Only the register-file slot is printed, each followed by a space. For [(a, x), (b, y)]
      // starting from "", the result is "a b ".
      s + loaded._1 + " "
    }
  }

}
