package arch.mvt.components.pipeline

import arch.mips32.MIPS32
import arch.mips32.instructions.MIPS32Instruction
import arch.mips32.instructions.MemoryInstruction
import arch.mvt.components.threadtable.State
import arch.mvt.components.MemoryHashFunction
import arch.mvt.components.MIPS32RegisterFile
import arch.mvt.components.Pipeline
import arch.mvt.components.threadtable.ThreadTableController
import arch.mvt.instructions.MVTExtensions
import core.components.Broadcast
import core.components.Unicast
import core.instructions.Address
import misc.Logger
import misc.StringUtil

final class PreDecode(dep: StringUtil,
                      val registerFile: MIPS32RegisterFile[Int],
                      threadTableController: ThreadTableController,
                      cpuId: Int,
                      memHash: MemoryHashFunction,
                      pipeline: Pipeline
                     ) extends PipelineComponent(dep, "Predecode", pipeline) with DecoderComponent {
  final class PredecodeName extends Function0[String] {
    def apply() = "Predecode"
  }

  final class PredecodeStep extends Function3[MIPS32Instruction, MIPS32Instruction, Int, Unit] {
    final class MemoryAccessLog extends Function0[String] {
      def apply() = s"P: The next instruction will access memory."
    }
    final class LocalityTestLog extends Function0[String] {
      def apply() = s"P: Testing for the locality of the next memory reference."
    }
    /**
     * Log messages are Function0 values, so the text is only built when apply is called.
     */
    final class RemoteMoveLog(nextAddress: Address, nextCore: Int) extends Function0[String] {
      def apply() = s"P: Thread will be moved to core ${nextCore}" +
        s"because of reference [${nextAddress}]."
    }
    final class LocalMemoryLog(nextAddress: Address) extends Function0[String] {
      def apply() = s"P: Next instruction will access local memory location [${nextAddress}]."
    }
    final class LocalAluLog extends Function0[String] {
      def apply() = s"P: Next instruction will be local ALU operation."
    }

    /**
      * @param current The instruction that will be executed by this component
      * @param next The instruction that is to be analyzed by this component
      * @param slot ID of the Thread the instructions belong to
      */
    def apply(current: MIPS32Instruction, next: MIPS32Instruction, slot: Int) = {
      // Recorded before any other work, so the slot counts as this component's active thread even
      // when the call ends in a move.
      activeThread = slot
      Logger.debug(new LocalityTestLog())
      // The target core comes from the address of `current`, not `next`. Anything that is not a
      // MemoryInstruction keeps the thread on cpuId.
      val coreForNext = current match {
        case memory: MemoryInstruction =>
          Logger.debug(new MemoryAccessLog())
          val address = memory.getAddress(memory.regs)
          val core = memHash.coreForMemoryReference(address)
          // Only a core other than cpuId triggers a move; an equal core is logged as a local access.
          if (core != cpuId) Logger.debug(new RemoteMoveLog(address, core))
          else Logger.debug(new LocalMemoryLog(address))
          core
        case _ =>
          Logger.debug(new LocalAluLog())
          cpuId
      }

      // Test for mvt extensions
      next match {
        // Only Broadcast is acted on; no outgoing message or any other message value leaves the
        // slot as it is.
        case mvt: MVTExtensions => mvt.outgoingMessage match {
          // The slot is set to Wait, and a LOCALFORK copy of the returned entry is queued. The
          // table entry itself keeps its old instruction.
          case Some(Broadcast) =>
            // Replace instruction for broadcasting thread with localfork
            val thread = threadTableController
              .threadTable
              .update(slot, State.Wait)
              .toLocalFork()
            threadTableController.outQueue.enqueue((thread, slot, Broadcast))
          case _ =>
          // Nothing to do
        }
        case _ =>
      }

      // A Broadcast in this same call does not skip this branch, so the slot is still updated or
      // moved afterwards.
      if (coreForNext == cpuId)  {
        // If the next memory access is still local, execute the next instruction
        val thread = threadTableController.threadTable(slot)
        // Only strict-sync threads are held in Sync; others, and a thread waiting for its data, keep
        // their current state.
        if (thread.strictSync && thread.state != State.Wait) thread.state = State.Sync
        thread.instruction = current.encode
        thread.pc = current.pc
      } else {
        // If not, submit thread of execution for transmission via the interconnect
        // Mark thread as moved, then transmit
        val thread = threadTableController
          .threadTable
          .update(slot, State.Move)
        // The receiving core flushes the thread to a NOP, which fetches the word after pc.
        thread.pc = current.pc - MIPS32.registerSize
        threadTableController.outQueue.enqueue(
          (thread, slot, new Unicast(coreForNext))
        )
      }
    }
  }
}
