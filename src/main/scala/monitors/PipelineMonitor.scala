/*
 * Narrows the execution log to pipeline-stage and register commands, logging each one's name and
 * description when it executes; enqueues add nothing to the log.
 */
package monitors

import core.commands.Executable
import core.ControllerClock

object PipelineMonitor {
  /**
   * Matches exact command names only, and filters out everything else.
   */
  private def shouldTrace(e: String) = e match {
    case "Decode" | "Execute" | "Memory access" | "Predecode" | "Write back" | "ReadRegister" | "WriteRegister" =>
      true
    case _ =>
      false
  }
}

final class PipelineMonitor(c: ControllerClock) extends ExecutionMonitor(c) {

  final override def traceExecution(e: Executable): Unit = {
    if (PipelineMonitor.shouldTrace(e.name))
      trace(e.name + " " + e.description.toString())
  }

  final override def traceEnqueue(e: Executable, latency: Int): Unit = {
    PipelineMonitor.shouldTrace(e.name)
  }

}
