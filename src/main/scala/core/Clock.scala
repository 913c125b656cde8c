package core

import misc._

class Clock(val freq: Int)(implicit val controller: ControllerClock)
  extends StringUtil {
  /**
   * Set by the controller to step / freq whenever a clock is added.
   */
  var multiplier: Int = 0

  var deps: List[StringUtil] = List()

  // Every clock registers itself with its controller when constructed.
  controller.add(this)
}

object Clock {
  /** The default frequency. */
  val defaultFrequency = 100

  /** A clock of `freq` on `controller`. */
  def at(controller: ControllerClock)(freq: Int): Clock = new Clock(freq)(controller)

  /** Gives `controller.@>.Hz`, a clock of the default frequency on that controller. */
  implicit final class Frequency(at: Int => Clock) {
    def Hz: Clock = at(defaultFrequency)
  }
}
