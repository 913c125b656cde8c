package core.commands

/**
 * Helper trait for depending on later variables
 */
trait RevDep[T] {
  /**
   * Receives a value that becomes known after the dependent was built.
   */
  def updateValue(newVal: T)
}
