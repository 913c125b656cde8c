/*
 * Declares the hooks a monitor calls when the controller ticks, executes or enqueues.
 */
package monitors
import core.commands.Executable
import core.ControllerClock

trait Tracer extends ControllerClock {
  def traceExecution(executable: Executable): Unit
  def traceTick(): Unit
  def traceEnqueue(executable: Executable, latency: Int): Unit
}
