package gui

import arch.mips32.MIPS32Disassembler
import core.instructions.Disassembler
import scala.swing._
import arch.mvt.MVTDecoder

object MVTSimuGUI extends CPUSimuGUI {
  lazy val decoder = MVTDecoder
  val versionString: String = "MVTsim 1.0"
  val disassembler: Disassembler = new MIPS32Disassembler(decoder)
  /* --- Children windows state --- */
  val configurationGroup = ConfigurationGroup

  // GUI components
  override lazy val simuControllerFrame = 
    MVTSimuControllerFrame
    
  override lazy val configureButton = Button("Configure parameters") {
    // Make sure the configuration frames are initialized before the group is shown
    CPUConfFrame
    InstructionMemoryConfFrame
    DataMemoryConfFrame
    // Configuration and controller windows are not shown together; the group is placed next to the
    // main frame.
    configurationGroup.show
    simuControllerFrame.hide
    configurationGroup.goTo(mainFrame.nextTo);
  }
  
}
