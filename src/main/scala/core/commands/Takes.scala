package core.commands

/**
 * Application that takes a value of type T
 */
trait Takes[T]
  extends Application
  with Executable
  with ReturnsSomething
  with RevDep[T] {
  /**
   * Initialize with value
   */
  def init(value: T): Takes[T]

  /**
   * Initialize with a reverse dependency
   */
  def dependsOn(returns: Returns[T]): Takes[T]
}
