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
