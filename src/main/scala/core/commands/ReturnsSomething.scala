package core.commands

trait ReturnsSomething  extends Executable  {
  /**
    * The reverse dependency commands.
    */

  private var revDependencies = new Array[() => Any](0)
  private var revDepCount = 0

  /**
    * Runs all registered reverse dependency commands.
    */
  def activateDependencyCmds(): Unit = {
    (0 until revDepCount) foreach {
      // Slots past `revDepCount` may hold stale commands and are skipped.
      ix ⇒ revDependencies(ix)()
    }
  }

  /**
    * Moves the reverse dependency commands of `other` to this command.
    *
    * @param other The command whose reverse dependency commands are moved.
    */
  def moveRevDependencyCmds (other:ReturnsSomething): Unit = {
    (0 until other.revDepCount) foreach {
      ix =>
        addRevDependencyCmd(other.revDependencies(ix))
    }
    // Zeroing the count empties `other` but keeps its array for reuse. The moved commands now run
    // only from this command.
    other.revDepCount = 0
  }

  def addRevDependencyCmd (cmd: () => Any): Unit = {
    if (revDepCount >= revDependencies.length) {
      revDependencies :+= cmd
    } else {
      revDependencies(revDepCount) = cmd
    }
    revDepCount += 1
  }
}
