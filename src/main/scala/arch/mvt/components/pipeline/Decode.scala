package arch.mvt.components
package pipeline

import java.lang.Integer

import core.commands._
import arch.mips32._
import arch.mips32.instructions._
import arch.mvt.components.threadtable.Thread
import misc._

/**
 * The decode step of the pipeline. Decodes the thread's instruction, and then uses the
 * instruction's register specification to load the needed registers into the temporary registers.
 */
final class Decode(dep: StringUtil, decoder: MIPS32Decoder,
                 val registerFile: MIPS32RegisterFile[Int],
                 pipeline: Pipeline)
    extends PipelineComponent(dep, "Decode", pipeline)
    with DecoderComponent {

  /**
   * A command to execute the decode step for a certain thread.
   */
  final class DecodeStep extends ((Int, Thread) => Command0[(MIPS32Instruction, Int)]) {
    override def apply(threadSlot: Int, thread: Thread): Command0[(MIPS32Instruction, Int)] = {
      // Set before any logging or command building below, so it holds this slot for everything
      // this call produces.
      activeThread = threadSlot
      val pc = thread.pc
      val data = thread.instruction

      val instruction = decoder.decode(data)

      final class DecodedLogger
        extends (() => String) {
        override def apply() = {
          "D: Decoded " + data + " -> " + instruction
        }
      }

      Logger.debug(new DecodedLogger)

      // Copy the thread's pc onto the instruction before updatePC runs, so updatePC works from
      // this thread's pc.
      instruction.pc = pc
      instruction.updatePC(MIPS32.registerSize)
      
      val command =
          pDelay(threadSlot)

      // Special slots are excluded by getLoads, so this list can be empty; then only the delay
      // command is synchronised.
      val (loadedRegisters, loadCommands) = getLoads(instruction, threadSlot)

      /**
       * A passthrough that logs and returns the decoded instruction and the executing thread slot.
       */
      final class LoadsPassthrough
          extends (() => (MIPS32Instruction, Int)) {
        override def apply() = {
          // Nothing is logged when no registers were loaded.
          if (loadedRegisters.size > 0)
            Logger.debug(new LoadsLogger)

          (instruction, threadSlot)
        }

        /**
         * A simple logger that prints which registers have been fetched by the register loads.
         */
        final class LoadsLogger
          extends (() => String) {
          /**
           * printRegisters ends with a space, so for slots A and B this reads "D: Registers A B
           * fetched."
           */
          override def apply() = {
            "D: Registers " + printRegisters(loadedRegisters) + "fetched."
          }
        }

      }

      /**
       * A fancy description generator for the command.
       */
      final class DecodeLogDescriber
        extends (() => String) {
        /**
         * The register part is appended only when at least one register was loaded.
         */
        override def apply() = {
          "T" + threadSlot + ", " + data + " -> " + instruction +
          (if (loadedRegisters.size > 0) ", " + printRegisters(loadedRegisters) + "fetched." else "")
        }
      }

      // The delay and all register loads are synchronised as one step; its result is the pair from
      // LoadsPassthrough, which matches the arguments ExecuteStep takes.
      val loadsSync = syncV(threadSlot, command :: loadCommands, new LoadsPassthrough)

      (loadsSync @@ new DecodeLabel
      ##
      new DecodeLogDescriber)

    }

    /**
     * A simple label for the command.
     */
    final class DecodeLabel
      extends (() => String) {
      override def apply() = "Decode"
    }

  }

  /**
   * A small label function for the top-level decode step.
   */
  final class DecodeWrapperLabel
      extends (() => String) {
    override def apply() = "DecodeWrapper"
  }

}
