/*
 * Frame that shows the instruction monitor's counts again on each tick.
 */
package welratec

import gui._

final class InstructionMonitorGUI(insMonitor: InstructionMonitor) extends MonitorFrame("Instruction") {
	final def tick() = updateText(insMonitor.state)
}
