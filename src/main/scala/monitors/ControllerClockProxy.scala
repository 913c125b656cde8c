package monitors

import core.commands.Executable
import core.{Clock, ControllerClock}

abstract class ControllerClockProxy(val controller: ControllerClock) extends ControllerClock {

  def executeCommand(executable: Executable): Unit = controller.executeCommand(executable)
  final def getNextCommand(): Executable = controller.getNextCommand
  final def add(clock: Clock): ControllerClock = controller.add(clock)

  /**
   * Executes the queued commands through this proxy, then ticks the underlying controller
   */
  override def tick(): Unit = {
    // the controller no longer runs its own commands; the proxy dispatches them
    controller.canExecute = false
    // When this proxy's own flag is false, it drains nothing this tick and queued commands stay in
    // the controller.
    if (canExecute) {

      var nextCommand: Executable = getNextCommand()
      // A null result means no command is ready, which ends the drain.
      while (nextCommand != null) {
        executeCommand(nextCommand)
        nextCommand = getNextCommand()
      }

    }

    controller.tick
  }

  override def toString: String =
    "Connected to: " + controller.toString

  /**
   * With nested proxies, the outer tick clears the inner flag, so only the outermost drains, yet
   * executeCommand still passes through every layer.
   */
  var canExecute = true

  override def enqueue(executable: Executable, latency: Int) = controller.enqueue(executable, latency)

  /** Clocks on this controller, so their commands go through it. */
  def @> = Clock.at(this)_
}
