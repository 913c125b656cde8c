/*
 * Holds a controller clock that attachController replaces with a wrapper built around the current
 * one, so each wrapper encloses the earlier ones. Construction adds MaxCommandLimiter, then Logger
 * through a TickableConnector.
 */
package core

import core.components._
import misc.Logger
import monitors.{ MaxCommandLimiter, TickableConnector }

/**
 * Simulation whose controller clock can be wrapped by
 * further controllers and which accepts tickables.
 */
abstract class MonitoredSimulation[T <: CPUComponent] extends CPUSimulation[T] {
  def attachController[T <: ControllerClock](newController: ControllerClock => T) = {
    val ret = newController(controllerClock)
    controllerClock = ret
    ret
  }

  var controllerClock: ControllerClock = new DefaultControllerClock()

  private var tickableConnector: TickableConnector = _

  def attachTickable(t: Tickable) {
    // Only the first tickable creates the connector, and later ones reuse it.
    if (tickableConnector == null) {
      tickableConnector = attachController(TickableConnector)
    }
    assert(t != null)
    tickableConnector.addMonitor(t)
  }

  def cClock: ControllerClock = controllerClock

  attachController(MaxCommandLimiter)
  attachTickable(Logger)
}
