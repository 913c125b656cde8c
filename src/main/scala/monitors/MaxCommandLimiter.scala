/*
 * Tracks, per component, how many enqueued commands have not yet executed, adding one on enqueue
 * and removing one on execution; executors that are not components are ignored.
 */
package monitors

import core.ControllerClock
import core.commands.Executable
import core.components.Component
import misc.Logger

import scala.collection.mutable

/**
 * Counts number of commands in queue per component and logs an error if count exceeds maxCommandCount
 */
final case class MaxCommandLimiter(c: ControllerClock) extends BaseMonitor(c) {

  /**
   * Keyed by component instance, with missing entries counting as zero.
   */
  private val commandCount = new mutable.HashMap[Component[_], Int]

  override final def traceExecution(e: Executable): Unit = {
    e.executor match {
      case component: Component[_] => {
        val count = commandCount.getOrElse(component, 0) - 1
        // An execution with no matching earlier enqueue would take the count below zero and fail
        // here.
        assert(count >= 0)
        commandCount(component) = count
      }
      case _ =>
    }
  }

  override final def traceEnqueue(e: Executable, latency: Int): Unit = {
    e.executor match {
      case component:Component[_] => {
        val count = commandCount.getOrElse(component, 0) + 1
        commandCount(component) = count
        // The error is only logged after the count is stored, and the enqueue is still forwarded.
        if (count > component.maxCommandCount) {
          Logger.error(() => component + " command count exceeded - " +
            e.name + " <=" + component.maxCommandCount + "")
        }
      }
      case _ =>
    }
  }

  override def toString: String =
    "Command count limiter" + "\n" +
    super.toString
}
