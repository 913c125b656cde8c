package gui

import core.instructions.{Disassembler, InstructionDecoder}

import scala.swing.{Button, FileChooser}

import misc.Logger

import FileChooser.Result.Approve

abstract class CPUSimuGUI extends SimuGUI {
  /**
   * Gates running and showing the disassembly, and is set only once a program has loaded.
   */
  private var canExecuteProgram = false // TODO can we load a program when another one is still executing?

  def disassembler: Disassembler

  def decoder: InstructionDecoder

  def simuControllerFrame: ProgrammableSimuControllerFrame

  /**
   * Lazy so the abstract disassembler is read only after the subclass has set it up.
   */
  private lazy val disassemblerFrame = new DisassemblerFrame(disassembler)
  lazy final val instructionSetFrame = new InstructionSetFrame(this)

  lazy final val loadExeButton: Button = Button("Load executable") {
    val dialog = new FileChooser()

    if(dialog.showOpenDialog(loadExeButton) == Approve) {
      loadProgram(dialog.peer.getSelectedFile.getPath)
      // TODO disable button if no file has been selected
    }
  }

  lazy final val showDisassemblyButton: Button = Button("Show disassembly") {
    showDisassembler()
  }

  lazy final val showInstructionSetButton: Button = Button("Show instruction set") {
    instructionSetFrame.show
    childrenGroup.goTo(mainFrame.nextTo) // TODO refactor
  }

  final override lazy val children = List(
    loggerFrame, disassemblerFrame, BenchmarkFrame, instructionSetFrame
  )

  final override lazy val buttons = List(loadExeButton, configureButton, runSimuButton,
			      showDisassemblyButton, showLogButton,
			      showBenchmarkButton, showInstructionSetButton, exitButton)

  final override lazy val visibleButtons =
    // With no decoder, the two buttons that depend on it are left out of the visible list.
    if(decoder == null) {
      Logger.debug("No decoder => disabling exe buttons")
      buttons filterNot { showDisassemblyButton == _ } filterNot { showInstructionSetButton == _ }
    } else buttons

  /**
    * @param file the file from which to load the program
    *
    * Loads a new program into the simulation controller, resets it and
    * shows the disassembly of the program.
    */
  final def loadProgram(file: String) {
    // If loading throws, the program, the reset and the flag below are all skipped, so the
    // previous state stays.
    val program = disassembler.loadProgram(file)

    simuControllerFrame.program = program
    simuControllerFrame.reset

    disassemblerFrame.updateText(disassemblerFrame.disassembler genDisassembly file)
    // Set only after the controller and the disassembly text have been updated.
    canExecuteProgram = true

    showDisassembler()
  }

  final override def runSimu() {
    // Before any program is loaded, running does nothing, silently.
    if(canExecuteProgram) super.runSimu
  }

  final def showDisassembler() {
    if(canExecuteProgram) {
      disassemblerFrame.show
      childrenGroup.goTo(mainFrame.nextTo)
    }
  }
}
