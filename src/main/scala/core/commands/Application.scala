package core.commands

/**
 * Executable that runs once all of its parameters are set
 */
abstract trait Application extends Executable {

  def paramValue[T](param: Param[T]): T

  final class Param[T] extends RevDep[T] {
    // Each new parameter raises the count to wait for and calls reset.
    maxCounter += 1
    reset

    var value: T = _
    def updateValue(newVal: T) {
      value = newVal
      counter -= 1
      // This runs only when the count reaches exactly zero; later updates push it below zero
      // without running again.
      if (counter == 0)
        run
    }

    override def toString = if (value == null) "null" else value.toString
  }

  /**
   * Reset internal state; called for every new parameter
   */
  def reset

  /**
   * Wait for all parameters again, for a command that runs again
   */
  protected def restoreParams(): Unit = counter = maxCounter

  private var counter, maxCounter = 0
}
