/*
 * Builds the control window for a running simulation: a vertical column of reset and step buttons,
 * then one button per monitor that subclasses supply through monitors. A monitor button shows its
 * frame, building it on first use, and lines the frames of childrenGroup up beside this window.
 * Reset and hide act on that same shared group and cached handlers. The step buttons need
 * simulation to be assigned first.
 */
package gui

import java.awt.Point
import core.Simulation

import scala.swing.BoxPanel
import scala.swing.Button
import scala.swing.Orientation

abstract class SimuControllerFrame (private val simuGUI: SimuGUI) extends UtilFrame("Simulation controller") {
	/**
	 * Null until assigned, and every step button ticks its clock, so it must be set before any of
	 * them is clicked.
	 */
	var simulation: Simulation = _

	var childrenGroup = new FrameGroup

	def monitors: List[MonitorHandler]

	final class MonitorHandler private (buttonText: String, val wrapper: MonitorWrapper) {
		def this (buttonText: String, constructor: => UtilFrame) =
			this(buttonText, new MonitorWrapper(() => constructor))

		val button = Button(buttonText) {
			wrapper.show
			childrenGroup goTo (nextTo)
		}
	}

	// Creates the monitor frame lazily, on its first show
	final class MonitorWrapper(constructor: () => UtilFrame) {
		private var _uf: UtilFrame = null

		def show = {
			// A new frame joins the group once.
			if(_uf == null) {
				_uf = constructor()
				if(_uf != null) childrenGroup add _uf
			}

			if(_uf != null) {
				_uf show
			}
		}

		def frame = _uf
		def frame_= (uf: UtilFrame) = _uf = uf
	}

	/**
	 * Read once during construction, so the buttons and reset share the same handlers instead of
	 * evaluating monitors again.
	 */
	private val monitors_ = monitors

	private val extraButtons: List[Button] = monitors_ map (_.button)

	{
		val buttons = List(resetButton, stepButton, step10Button, step100Button, step1000Button, step10000Button) ++ extraButtons
		frame.contents = new BoxPanel(Orientation.Vertical) {
			buttons foreach (contents += _)
		}
	}

	def reset = {
		// A fresh group leaves the old frames behind. Nulling each wrapper's frame makes its next
		// show construct a new frame, which then joins this group.
		childrenGroup = new FrameGroup
		childrenGroup goTo (nextTo)

		for(handler <- monitors_) {
			val w = handler.wrapper

			if(w.frame != null)
				w.frame hide

			w.frame = null
		}
	}

	final lazy val resetButton = Button("Reset") {
		reset
	}

	final lazy val stepButton = Button("Run 1 cycle") {
		for(_ <- 1 to 1) simulation.cClock tick
	}

	final lazy val step10Button = Button("Run 10 cycles") {
		for(_ <- 1 to 10) simulation.cClock tick
	}

	final lazy val step100Button = Button("Run 100 cycles") {
		for(_ <- 1 to 100) simulation.cClock tick
	}

	final lazy val step1000Button = Button("Run 1000 cycles") {
		for(_ <- 1 to 1000) simulation.cClock tick
	}

	final lazy val step10000Button = Button("Run 10000 cycles") {
		for(_ <- 1 to 10000) simulation.cClock tick
	}

	override final def hide = {
		super.hide
		childrenGroup hide;
		simuGUI goTo (new Point(0, 0))
	}
}
