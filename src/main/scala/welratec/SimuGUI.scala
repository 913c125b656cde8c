package welratec

import core.instructions._
import gui._
import arch.mips32._
import arch.mips32.instructions._
import misc.Logger

/**
 * The main class of the simulator.
 *
 */
object SimuGUI extends CPUSimuGUI {

	// Set during object initialisation so the Logger.debug calls in load produce output.
	Logger.debugmode = true

	/**
	 * Version string.
	 */
	val versionString = "Example architecture simulator"

	/**
	 * The instruction set of the CPU simulator.
	 */
	private val instructionSet = new InstructionSet[MIPS32Instruction](ADD, SUB, LW, SW)

	/**
	 * Return the decoder used to decode instructions.
	 *
	 * @return The decoder used to decode instructions.
	 */
	val decoder = new MIPS32Decoder(instructionSet)

	/**
	 * Return the disassembler used to disassemble instructions.
	 *
	 * @return The disassembler used to disassemble instructions.
	 */
	val disassembler = new MIPS32Disassembler(decoder)

	/**
	 * The [[gui.SimuControllerFrame]] used by the GUI.
	 */
	val simuControllerFrame: ProgrammableSimuControllerFrame = new SimulatorFrame

	/**
	 * Return the [[gui.ConfigurationFrameGroup]] used by the GUI.
	 *
	 * @return The [[gui.ConfigurationFrameGroup]] used by the GUI.
	 */
	val configurationGroup = {
		val cfgGrp = new ConfigurationFrameGroup(simuControllerFrame) 
		new GroupConfigurationFrame("CPU", CPUConfig, cfgGrp)
		new GroupConfigurationFrame("Memory", MemoryConfig, cfgGrp)
		cfgGrp
	}

	/**
	 * Return a [[scala.swing.Button]] object used to bring up the [[gui.ConfigurationFrameGroup]].
	 *
	 * @return A [[scala.swing.Button]] object used to bring up the [[gui.ConfigurationFrameGroup]].
	 */
	lazy val configureButton = scala.swing.Button("Configure parameters") {
		// The configuration group is shown and the controller frame hidden before the group is
		// placed beside mainFrame.nextTo.
		SimuGUI.configurationGroup.show
		SimuGUI.simuControllerFrame.hide
		configurationGroup.goTo(mainFrame.nextTo)
	}

	/**
	 * Class used to represent the [[gui.SimuControllerFrame]] used by the program.
	 *
	 * @constructor Constructs a [[SimuControllerFrame]].
	 */
	class SimulatorFrame extends ProgrammableSimuControllerFrame(SimuGUI) {

		/** The simulations of this controller are welratec simulations. */
		implicit def welratecSimulation(simulation: core.Simulation): Simulation = simulation.asInstanceOf[Simulation]

		/**
		 * Each call builds a fresh Simulation from the current program and the shared decoder.
		 */
		def createSimulation(): core.Simulation = new Simulation(program, decoder)

		def monitors() = { 
			List(new MonitorHandler("Show instruction monitor",
					{ 
						val gui = new InstructionMonitorGUI(simulation.insMonitor)
						// Without attaching, the window would never tick and its counts would stay
						// at their first values.
						simulation.attachTickable(gui)
						gui
					}))
		}
	}
}
