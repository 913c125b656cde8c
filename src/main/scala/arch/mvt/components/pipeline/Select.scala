package arch.mvt.components.pipeline

import arch.mvt.components.threadtable.{State, Thread, ThreadTable}
import arch.mvt.components.MIPSPipeline
import misc.Logger

/**
  * Select stage of the pipeline. Selects the next thread of execution.
  *
  * @param threadTable Threadtable of this processor
  * @param pipeline Reference to the pipeline this component is part of
  */
final class Select(threadTable: ThreadTable, pipeline: MIPSPipeline)
  extends PipelineComponent(threadTable, "Select", pipeline) {
  final class SelectStep extends Function0[Unit] {
    final class ThreadDoneLog extends Function0[String] {
      def apply() = s"S: Thread execution done - jump to 00h."
    }
    final class FetchedThreadLog(fetched: Thread) extends Function0[String] {
      def apply() = s"S: Fetched thread ${fetched.id}"
    }

    def apply() = {
      // A slot of -1 means nothing is runnable, and the step does nothing.
      val activeSlot = threadTable.getActiveSlot
      // Ask the CPU for a pointer to the next executable thread slot
      if (activeSlot != -1) {
        val fetched = threadTable(activeSlot)
        // A pc of 0 marks a finished thread. It is neither executed nor made the active thread.
        if (fetched.pc == 0) {
          Logger.debug(new ThreadDoneLog())
          // Left Executing, a finished thread would keep its core, and so every core, from syncing.
          fetched.state = State.Free
        } else {
          Logger.debug(new FetchedThreadLog(fetched))
          // This pointer is passed to the processor referenced by the pipeline
          pipeline.executeThread(activeSlot, fetched)
          // Updated only after the thread has been handed to the pipeline.
          activeThread = activeSlot
        }
      }
    }
  }

  final class SelectName extends Function0[String] {
    def apply() = "Select"
  }
}
