package gui

import core.instructions.Program
import core.Simulation

/**
 * Simulation controller that creates a simulation from a given program
 */
abstract class ProgrammableSimuControllerFrame(simuGUI: SimuGUI) extends SimuControllerFrame(simuGUI) {
  var program: Program = _
  def createSimulation(): Simulation

  final override def reset {
    // With no program loaded, the current simulation is kept and only the base reset runs.
    if(program != null)
      simulation = createSimulation
    super.reset
  }
  
}
