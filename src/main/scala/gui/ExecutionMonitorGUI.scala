package gui

import core.ControllerClock

import monitors.ExecutionMonitor
import monitors.ExecutionMonitor.printEvent

final class ExecutionMonitorGUI(controllerClock: ControllerClock)
    extends ExecutionMonitor(controllerClock) {
  /**
    * @param msg the message to trace
    *
    * Appends the event, stamped with the current time, to the widget.
    */
  override def trace(msg: String) {
    // Each event goes on its own line.
    widget appendText (printEvent(timeStamp, msg) + "\n")
  }

  val widget = new ConsoleFrame("Execution monitor")
}
