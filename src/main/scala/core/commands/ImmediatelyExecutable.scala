package core.commands

import java.io.Serializable

/**
  * An `Executable` that registers itself as reverse dependency at the commands it depends on.
  */

trait ImmediatelyExecutable extends Executable {

  protected def dependsOn(revDeps: List[ReturnsSomething]): ImmediatelyExecutable = {
    // Each dependency will call this executable's `update()` when it activates its reverse
    // dependencies.
    revDeps foreach (new RevDependencyRegistrar())
    counterMax += revDeps.length
    counter += revDeps.length
    this
  }

  /**
   * Called by each dependency once it completed; runs this executable once all of them have.
   */
  def update(): Unit = {
    counter -= 1
    if (counter == 0)
      run()
  }

  private var counterMax: Int = 0
  /**
   * Needs a concrete `reset` earlier in the linearization, and `counter` is restored only after it
   * ran.
   */
  abstract override def reset(): Unit = {
    super.reset()
    counter = counterMax
  }
  private var counter: Int = counterMax

  /*
   *  Registers this `ImmediatelyExecutable` as reverse dependency of a command.
   */

  final class RevDependencyRegistrar() extends (ReturnsSomething => Unit) with Serializable {

    final class DependencyActivator  extends (() => Unit) with Serializable  {
      def apply() : Unit =  update()
    }

    def apply (revDep: ReturnsSomething):  Unit =
      revDep addRevDependencyCmd (new DependencyActivator ())
  }

}
