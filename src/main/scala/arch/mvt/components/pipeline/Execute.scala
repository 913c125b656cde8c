package arch.mvt.components
package pipeline

import core.components._
import core.instructions._
import core.commands._
import arch.mips32.MIPS32
import arch.mips32.instructions._
import misc._

/**
 * The execution step of the pipeline. Performs the instruction on the data in the temporary
 * registers, requests the value of a memory load from the data buffer and fetches the
 * instruction at the program counter.
 */
final class Execute(dep: StringUtil,
                    instructionMemory: SignalingMemoryComponent,
                    dataBuffer: DataBuffer,
                    pipeline: Pipeline)
    extends PipelineComponent(dep, "Execute", pipeline) {

  /**
   * A command that executes the instruction.
   */
  final class ExecuteStep
      extends ((MIPS32Instruction, Int) => Command2[Option[Any], Any, (MIPS32Instruction, Int, Option[Any])])  {
    override def apply(
        instruction: MIPS32Instruction,
        threadSlot: Int) = {

     /**
       * A no-operation used when the instruction doesn't load from memory.
       */
      final class NoopIntHandler
          extends (Int => Unit) {
        override def apply(i: Int) {}
      }

      /**
       * A handler that simply takes the passed integer and handles it
       * with the given integer handler (passed on construction).
       */
      final class HandlerForwarder(
          handler: Int => Unit)
          extends (Int => Unit) {
        override def apply(data: Int) = handler(data)
      }

      /**
       * Logs the register state before execution.
       */
      final class RegStateBeforeLogger
          extends (() => String) {
        override def apply() = "E: Register state before execution: " + instruction.regState
      }

      /**
       * Logs the name of the instruction being executed.
       */
      final class ExecutingLogger
          extends (() => String) {
        override def apply() = "E: Executing " + instruction
      }

      /**
       * Logs the instruction fetch.
       */
      final class FetchLogger(
          threadSlot: Int,
          pc: Int)
          extends (() => String) {
        override def apply() = "T" + threadSlot + " I fetch @ " + pc
      }

      /**
       * Logs the register state after execution.
       */
      final class RegStateAfterLogger
          extends (() => String) {
        override def apply() = "E: Register state after execution:  " + instruction.regState
      }

      /**
       * A tiny utility class that takes a value and returns the instruction that
       * was executed as well as the value.
       */
      final class ExecuteResultPairer(
          instruction: MIPS32Instruction,
          threadSlot: Int)
          extends ((Option[Any], Any) => Tuple3[MIPS32Instruction, Int, Option[Any]]) {
        /**
         * Only the first argument is kept; the second is dropped.
         */
        override def apply(a: Option[Any], b: Any) = (instruction, threadSlot, a)
      }

      /**
       * A simple label for the command.
       */
      final class ExecuteSyncLabel
        extends (() => String) {
        override def apply() = "ExecuteSync"
      }

      // Set before the logging below, so these messages belong to this slot.
      activeThread = threadSlot
      Logger.debug(new RegStateBeforeLogger)
      Logger.debug(new ExecutingLogger)

      // Runs between the before and after logs, so those two messages bracket exactly this
      // execution.
      instruction.execute

      Logger.debug(new RegStateAfterLogger)

      // Read after execute, so the fetch uses the pc the instruction holds after it has executed.
      val pc = instruction.pc

      // The data buffer is read for this slot on every step, even when the instruction loads
      // nothing.
      val returns = dataBuffer.read.init(threadSlot)
      val receives = instruction.loadMemory match {
        // Only the handler, the third element of loadMemory, is used; the received value is
        // forwarded to it.
        case Some((_, _, handler)) => dataBuffer.value(new HandlerForwarder(handler)) @@ 0
        // With no memory load, the value still has to be received, but it is discarded.
        case _ => dataBuffer.value(new NoopIntHandler) @@ 0
      }
      val dataBufferRequest = returns :=> receives

      // Fetch PC.
      val fetch = instructionMemory.read.init(new Address(pc), MIPS32.registerSize) ## new FetchLogger(threadSlot, pc)

      // The result waits for both the instruction fetch and the data-buffer exchange before it
      // yields.
      val result =
          (value(new ExecuteResultPairer(instruction, threadSlot)) @@
          new ExecuteSyncLabel @@ 0)
          .dependsOn(fetch, dataBufferRequest)

      result

    }

  }

  /**
   * A small label function for the top-level execute step.
   */
  final class ExecuteLabel
      extends (() => String) {
    override def apply() = "ExecuteWrapper"
  }

}
