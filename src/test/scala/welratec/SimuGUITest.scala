package welratec

import java.io.File
import java.nio.{ByteBuffer, ByteOrder}
import java.nio.file.Files

import gui.ConsoleFrame
import misc.Logger
import org.junit.Assert._
import org.junit.Test

/** The example simulator's front end, driven as its buttons drive it (needs a display). */
class SimuGUITest {
  @Test def instructionMonitorCountsEachExecutedMnemonic(): Unit = {
    // lw $8,1000($0) (its own word); add $10,$8,$8; sub $11,$10,$8; sw $10,2000($0); then a word outside the set
    val words = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
    List(0x8c0803e8, 0x01085020, 0x01485822, 0xac0a07d0).foreach(words.putInt)
    val file = File.createTempFile("alu", ".bin")
    file.deleteOnExit()
    Files.write(file.toPath, words.array)
    try {
      SimuGUI.loadProgram(file.getPath)
      val handler = SimuGUI.simuControllerFrame.monitors.head
      handler.button.peer.doClick()
      SimuGUI.simuControllerFrame.step100Button.peer.doClick()
      assertEquals("Executed instruction count:\nADD -> 1\nLW -> 1\nSUB -> 1\nSW -> 1",
        handler.wrapper.frame.asInstanceOf[ConsoleFrame].textArea.text)
    } finally Logger.debugmode = false
  }
}
