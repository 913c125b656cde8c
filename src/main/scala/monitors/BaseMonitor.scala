/*
 * Routes each tick, command execution and enqueue of a wrapped controller through overridable
 * no-op trace hooks; executions and enqueues are traced before being forwarded, and ticks after
 * the controller has ticked.
 */
package monitors

import core.ControllerClock
import core.commands.Executable

abstract class BaseMonitor(controller: ControllerClock) extends ControllerClockProxy(controller) with Tracer {
  final override def tick(): Unit = {
    super.tick()
    traceTick()
  }

  final override def executeCommand(executable: Executable): Unit = {
    traceExecution(executable)
    super.executeCommand(executable)
  }

  final override def enqueue(executable: Executable, latency: Int): Unit = {
    traceEnqueue(executable, latency)
    super.enqueue(executable, latency)
  }

  def traceExecution(executable: Executable): Unit = {}
  def traceTick(): Unit = {}
  def traceEnqueue(executable: Executable, latency: Int): Unit = {}
}
