/*
 * Keeps a timestamped text log of every command execution and enqueue seen by the monitor, where
 * the timestamp counts the ticks completed so far; toString prints the log oldest first.
 */
package monitors

import core.ControllerClock
import core.commands.Executable
import monitors.ExecutionMonitor.printEvent

object ExecutionMonitor {
  def printEvent(e: (Long, String)) = e._1 + ": " + e._2
}

case class ExecutionMonitor(c: ControllerClock) extends BaseMonitor(c) {

  /**
   * Incremented after each controller tick, so commands run during the same tick share a value.
   */
  var timeStamp: Long = 0
  private var executionTrace = List[(Long, String)]()

  override def traceTick(): Unit = {
    timeStamp += 1
  }

  override def traceExecution(e: Executable): Unit =
    trace(e.executor.toString + " executed " + e.name)

  override def traceEnqueue(e: Executable, latency: Int): Unit =
    trace(e.executor.toString + " enqueued " + e.name + ", latency " + latency)

  def trace(msg: String): Unit = {
    executionTrace = (timeStamp, msg) :: executionTrace
  }

  override def toString: String =
    "Execution Monitor" + " trace log:\n" +
      (if (executionTrace.isEmpty) "No events."
      else executionTrace.reverse.map(printEvent).mkString("\n")) + "\n" +
      super.toString
}
