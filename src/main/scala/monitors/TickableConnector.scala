/*
 * Ticks each attached tickable after every controller tick, newest attachment first because
 * monitors are prepended, then logs a debug message.
 */
package monitors

import core.{ControllerClock, Tickable}
import misc.Logger

final case class TickableConnector(c: ControllerClock) extends BaseMonitor(c) {

  private var monitors: List[Tickable] = Nil

  /**
   * Returns this so that calls can be chained.
   */
  def addMonitor(monitor: Tickable): TickableConnector = {
    monitors = monitor :: monitors
    this
  }

  final override def traceTick(): Unit = {
    monitors.foreach(m => m.tick)
    Logger.debug(() => "tick")
  }

  override def toString: String =
    "Tickable connector" + "\n" +
      "Attached monitors:\n" + monitors.map(m => "  " + m).mkString("\n") +
      controller
}
