package core.commands

/**
  * Subclasses of this class can be enqueued in a command queues and executed sequentially
 *
  * @tparam T The return type of the invoked function
  */

trait Returns[T] extends Executable with ReturnsSomething  {
  private var revDependencies = new Array[RevDep[T]](0)
  private var revDepCount = 0

  def execution: CommandValue[T]

  def :=>[S <: Takes[T]](takes: S): S   =  {
    addRevDependency(takes)
    takes
  }

  def addRevDependency(revDep: RevDep[T]): Unit = {
    // Grows by copying when full.
    if (revDepCount >= revDependencies.length)
      revDependencies :+= revDep
    else
      revDependencies(revDepCount) = revDep

    revDepCount += 1
  }

  /**
   * Hands `value` to every reverse dependency.
   */
  def updateRevDependencies(value: T): Unit =
    (0 until revDepCount) foreach { ix => revDependencies(ix) updateValue value }
}
