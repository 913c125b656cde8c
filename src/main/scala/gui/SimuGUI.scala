/*
 * Runs the Swing application whose top window shows the version string and visibleButtons, while
 * subclasses supply the controller frame, configuration group and configure button. The log and
 * benchmark buttons show their frame, then place childrenGroup beside the main window. Running a
 * simulation puts the controller at the origin, parks the main window directly below it and hides
 * the configuration frames.
 */
package gui

import scala.swing.Button
import scala.swing.MainFrame
import scala.swing.SimpleSwingApplication

abstract class SimuGUI extends SimpleSwingApplication {
	final lazy val loggerFrame = LoggerFrame

	final lazy val childrenGroup = new FrameGroup(children)

	val versionString: String
	def simuControllerFrame: SimuControllerFrame
	val configurationGroup: FrameGroup
	def configureButton: Button

	final lazy val runSimuButton: Button = Button("Run simulation") {
		runSimu
	}

	final lazy val showLogButton: Button = Button("Show log") {
		loggerFrame show;
		childrenGroup goTo (mainFrame nextTo)
	}

	final lazy val showBenchmarkButton: Button = Button("Benchmark MVTsim") {
		BenchmarkFrame show;
		childrenGroup goTo (mainFrame nextTo)
	}

	final lazy val exitButton: Button = Button("Exit") {
		System exit 0
	}

	final class MainWindow extends ButtonFrame(versionString, visibleButtons) {
		type FrameType = MainFrame

		override def makeFrame = new MainFrame

		goTo (new java.awt.Point(0, 0))
	}

	lazy val children = List[UtilFrame](loggerFrame, BenchmarkFrame)

	lazy val buttons =
		List[Button](configureButton, runSimuButton, showLogButton, showBenchmarkButton, exitButton)

	lazy val visibleButtons: List[Button] = Nil

	final lazy val mainFrame: UtilFrame = new MainWindow

	def runSimu = {
		simuControllerFrame goTo (new java.awt.Point(0, 0))
		// For a controller at (0, 0) that is 300 high, the main window moves to (0, 300).
		goTo(new java.awt.Point(simuControllerFrame.frame.location.x,
			simuControllerFrame.frame.location.y + simuControllerFrame.size.height))
		simuControllerFrame show;
		configurationGroup hide
	}

	final def top = mainFrame frame

	/**
	 * Moves only the main window, which is how runSimu places it below the controller.
	 */
	final def goTo = mainFrame goTo (_)
}
