/*
 * Builds the MVT simulator's controller window, with four buttons that each attach a monitor to
 * the current simulation. New simulations are built from the loaded program. Monitors added as
 * tickables are updated as the simulation runs. The implicit conversion lets the base class's
 * simulation be used as a GUISimulation.
 */
package gui

import core.Simulation
import monitors.PipelineMonitor
import monitors.CacheMonitor
import simulator.GUISimulation
import simulator.CPUConf
import simulator.DataMemoryConf
import simulator.InstructionMemoryConf

object MVTSimuControllerFrame extends ProgrammableSimuControllerFrame(MVTSimuGUI) {
  def monitors = List(
        new MonitorHandler("Show cache monitor", {
          val gui = new CacheMonitorGUI(simulation.attachController {new CacheMonitor(_)})
          simulation.attachTickable(gui)
          gui
        }),
        new MonitorHandler("Show pipeline monitor", {
          val gui = new PipelineMonitorGUI(simulation.attachController {new PipelineMonitor(_)})
          simulation.attachTickable(gui)
          gui
        }),
        new MonitorHandler("Show execution log", simulation.attachController(new ExecutionMonitorGUI(_)).widget),
        new MonitorHandler("Show core monitors", {
          // Core monitors are built one per CPU for each new simulation; other clicks only show them
          // again.
          if(coreMons == null || coreMonsSimulation != simulation) {
            // Hides the previous simulation's core windows before they are replaced, so stale ones
            // do not stay on screen.
            if(coreMons != null) coreMons.foreach(_.hide)
            coreMonsSimulation = simulation
            coreMons = simulation.cpus.map { pram =>
              val gui = new CoreMonitorGUI(pram)
              simulation.attachTickable(gui)
              childrenGroup.add(gui)
              gui
            }
          }
          
          coreMons.foreach(_.show)
          // Yields null instead of a widget, since these windows are shown directly above.
          null
        })
      )

  /** The simulations of this controller are GUISimulations. */
  implicit def guiSimulation(simulation: Simulation): GUISimulation = simulation.asInstanceOf[GUISimulation]

  /**
   * Inherited reset calls this only when program is non-null, so program is never null here.
   */
  def createSimulation(): Simulation = new GUISimulation(CPUConf, DataMemoryConf, InstructionMemoryConf, program)
  
  /**
   * Stays null until core monitors are first requested.
   */
  var coreMons: List[CoreMonitorGUI] = null

  /** The simulation the core monitors show; a reset builds new ones. */
  private var coreMonsSimulation: Simulation = null
}
