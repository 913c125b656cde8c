/*
 * Base for simulations, requiring only access to a controller clock.
 */
package core

abstract class Simulation {
  def cClock: ControllerClock
}
