/*
 * Builds a MIPS32 program from encoded words plus two data words and runs it through the SimuGUI
 * front end. It checks the disassembly, the register and memory results and the instruction
 * monitor's counts. A second test shrinks MemoryConfig.capacity, which is global, and restores it
 * in a finally.
 */
package welratec

import arch.mips32.instructions._
import core.instructions.{Address, Data, DataI, Program}
import gui.DisassemblerFrame
import java.io.File
import java.nio.file.Files
import misc.Logger
import org.junit.Assert._
import org.junit.Test

class SimulationTest {
  /**
   * The fields are ORed in as given, so imm must fit in 16 unsigned bits to keep the register
   * fields intact; the immediates here do.
   */
  private def i(g: InstructionGenerator[_], rs: Int, rt: Int, imm: Int): Data = {
    new DataI(g.gen().opcode << 26 | rs << 21 | rt << 16 | imm)
  }
  /**
   * R-type words come from the generator's own encode after the three register fields are set.
   */
  private def r(g: InstructionGenerator[_], rs: Int, rt: Int, rd: Int): Data = {
    val x = g.gen().asInstanceOf[TypeRCommand]; x.r1 = rs; x.r2 = rt; x.r3 = rd; x.encode()
  }

  private val start = CPUConfig.startAddress
  /**
   * The data words 5 and 7 sit at word indexes 5 and 6, that is at start + 20 and start + 24,
   * which the two loads read.
   */
  private val words = List(i(LW, 0, 8, start + 20), i(LW, 0, 9, start + 24), r(ADD, 8, 9, 10),
    r(SUB, 8, 9, 11), i(SW, 0, 10, 2000), new DataI(5), new DataI(7))

  /** Load executable on a file with two data words after the code, then Run simulation with Show instruction monitor: loads them, adds, subtracts, stores, stops on the data. */
  @Test def runsAddSubLoadStoreProgram(): Unit = {
    val file = File.createTempFile("addsub", ".bin")
    file.deleteOnExit()
    Files.write(file.toPath, words.flatMap(_.toDataA.value).toArray)
    // Debug mode is switched off after loading, whether or not loading throws.
    try SimuGUI.loadProgram(file.getPath) finally Logger.debugmode = false
    val text = SimuGUI.children.collect { case d: DisassemblerFrame => d.textArea.text }.head
    // The header line is dropped and the fourth field of each row is the mnemonic; the two data
    // words give no rows.
    assertEquals(List("lw", "lw", "add", "sub", "sw"), text.split("\n").toList.tail.map(_.split(" +")(3)))
    SimuGUI.runSimuButton.peer.doClick()
    val instructionMonitor = SimuGUI.simuControllerFrame.monitors.head
    instructionMonitor.button.peer.doClick()
    for (_ <- 1 to 3) SimuGUI.simuControllerFrame.step100Button.peer.doClick()
    val simulation = SimuGUI.simuControllerFrame.simulation.asInstanceOf[Simulation]
    assertTrue(simulation.decoder.maxRPorts <= CPUConfig.regRPorts)
    // r10 = 5 + 7 = 12 and r11 = 5 - 7 = -2.
    assertEquals(List(5, 7, 12, -2), (8 to 11).map(simulation.registerFile(_)).toList)
    assertEquals(12, simulation.memory(new Address(2000), 4).toDataI.value)
    assertEquals("Executed instruction count:\nADD -> 1\nLW -> 2\nSUB -> 1\nSW -> 1",
      instructionMonitor.wrapper.frame.asInstanceOf[gui.ConsoleFrame].textArea.text)
  }

  /** Copying the program stops at the end of a memory too small for it: the word at 1024 is dropped. */
  @Test def programLargerThanTheMemoryIsCutAtItsEnd(): Unit = {
    MemoryConfig.capacity = 1024
    try {
      val simulation = new Simulation(new Program(words), new arch.mips32.MIPS32Decoder(
        new core.instructions.InstructionSet[MIPS32Instruction](ADD, SUB, LW, SW)))
      // The word 5 at start + 20 lands at 1020 and is kept; 7 would go at 1024, past the end.
      assertEquals(5, simulation.memory(new Address(1020), 4).toDataI.value)
    } finally MemoryConfig.capacity = 65536
  }
}
