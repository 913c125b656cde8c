/*
 * Drives the MVT front end through its singleton frames. A small program is written to a temp file
 * and loaded. The test then edits fields, clicks buttons and ticks the clock, and reads the
 * results back from the simulation and from the frames' text areas. The frames and CPUConf keep
 * their state between tests, so each test loads the program again and the configuration test puts
 * coreCount back afterwards.
 */
package gui

import java.io.File
import java.nio.file.Files

import scala.swing.event.EditDone

import misc.Logger
import monitors.{CacheMonitor, ExecutionMonitor}
import org.junit.Assert._
import org.junit.Test
import simulator.{CPUConf, GUISimulation}

/** What the MVT front end does, driven as its buttons and fields drive them (needs a display). */
class MVTSimuGUITest {
  /** li $t0,5; li $t1,7; addu $t2,$t0,$t1; jr $ra, as README makes it. */
  private def loadAdd(): Unit = {
    // A temp file removed when the JVM exits; loadProgram takes its path.
    val file = File.createTempFile("add", ".bin")
    file.deleteOnExit()
    Files.write(file.toPath, Array(5, 0, 8, 0x24, 7, 0, 9, 0x24, 0x21, 0x50, 9, 1, 8, 0, 0xe0, 3).map(_.toByte))
    MVTSimuGUI.loadProgram(file.getPath)
  }

  /**
   * Read on each use, so it follows the simulation rebuilt by a reload or a configuration change.
   */
  private def simulation = MVTSimuControllerFrame.simulation.asInstanceOf[GUISimulation]

  @Test def loadExecutableBuildsASimulationThatRunsIt(): Unit = {
    loadAdd()
    // 16 bytes, four words.
    assertEquals(4, MVTSimuControllerFrame.program.instructions.length)
    for (_ <- 1 to 100) simulation.cClock.tick
    assertEquals(List(5, 7, 12), simulation.cpus.head.registerFile.getThreadRegisters(0).slice(8, 11).toList)
  }

  private def field(frame: ConfigurationFrame, name: String): frame.ValueField = {
    // Finds the label whose text is name in the first panel and returns the component right after
    // it; a missing name gives index -1 + 1 = 0, the panel's first component.
    val fields = frame.frame.contents.head.asInstanceOf[frame.FieldsPanel].contents
    fields(fields.indexWhere { case l: scala.swing.Label => l.text == name case _ => false } + 1).asInstanceOf[frame.ValueField]
  }

  @Test def configurationEditResetsTheSimulationAndRefusesLetters(): Unit = {
    loadAdd()
    val before = simulation
    val coreCount = field(CPUConfFrame, "coreCount")
    try {
      coreCount.text = "3"
      // The edit only takes effect once EditDone is published.
      coreCount.publish(EditDone(coreCount))
      assertEquals(3, CPUConf.coreCount)
      assertNotSame(before, simulation)
      assertEquals(3, simulation.cpus.length)

      // Letters leave coreCount at 3 and open a visible dialog titled Error.
      coreCount.text = "abc"
      coreCount.publish(EditDone(coreCount))
      assertEquals(3, CPUConf.coreCount)
      assertTrue(java.awt.Window.getWindows.exists {
        case d: java.awt.Dialog => d.isVisible && d.getTitle == "Error"
        case _ => false
      })
    } finally CPUConf.coreCount = 2
  }

  @Test def monitorsFollowTheSimulationAsItIsStepped(): Unit = {
    loadAdd()
    val handlers = MVTSimuControllerFrame.monitors
    handlers foreach (_.button.peer.doClick())
    // Ticked on the event thread and waited for, so the monitor text is written before it is read.
    scala.swing.Swing.onEDTWait(for (_ <- 1 to 100) simulation.cClock.tick)
    def text(i: Int) = handlers(i).wrapper.frame.asInstanceOf[ConsoleFrame].textArea.text
    assertTrue(text(0), text(0).contains("Core 0 instruction memory read hit rate: 100.0%"))
    assertTrue(text(1), text(1).contains(": Decode T0, 0x24080005 -> li      $t0,5"))
    val log = handlers(2).wrapper.frame.asInstanceOf[ConsoleFrame].textArea.text
    assertTrue(log.contains("enqueued ReadHit") && log.contains("executed ReadHit"))
    assertEquals(simulation.cpus.length, MVTSimuControllerFrame.coreMons.length)
    // a new program's simulation gets core monitors of its own
    val first = MVTSimuControllerFrame.coreMons
    // Reloading builds a new simulation; clicking the fourth handler's button again then gives a
    // new list of core monitors.
    loadAdd()
    handlers(3).button.peer.doClick()
    assertNotSame(first, MVTSimuControllerFrame.coreMons)
  }

  @Test def showInstructionSetListsTheMVTInstructions(): Unit = {
    MVTSimuGUI.showInstructionSetButton.peer.doClick()
    val text = MVTSimuGUI.instructionSetFrame.textArea.text
    for (name <- List("ADD", "FORK", "FORKI", "LOCALFORK", "MASTERJOIN"))
      // Each listed instruction appears as "-> NAME]".
      assertTrue(name, text.contains("-> " + name + "]"))
  }

  @Test def showLogSendsLoggerOutputToTheWindowWhileItIsOpen(): Unit = {
    MVTSimuGUI.showLogButton.peer.doClick()
    Logger.print("while open")
    // Closing the window stops the routing, so the second line doesn't reach it.
    LoggerFrame.closeButton.peer.doClick()
    Logger.print("after closing")
    val text = LoggerFrame.textArea.text
    assertTrue(text, text.contains(":while open"))
    assertFalse(text, text.contains("after closing"))
  }
}
