package welratec

import arch.mips32.instructions._
import core.instructions.{Address, Data, DataI, Program}
import org.junit.Assert._
import org.junit.Test

class SimulationTest {
  private def i(g: InstructionGenerator[_], rs: Int, rt: Int, imm: Int): Data = {
    new DataI(g.gen().opcode << 26 | rs << 21 | rt << 16 | imm)
  }
  private def r(g: InstructionGenerator[_], rs: Int, rt: Int, rd: Int): Data = {
    val x = g.gen().asInstanceOf[TypeRCommand]; x.r1 = rs; x.r2 = rt; x.r3 = rd; x.encode()
  }

  /** Loads two words placed after the program, adds, subtracts and stores, then stops on the data. */
  @Test def runsAddSubLoadStoreProgram(): Unit = {
    val start = CPUConfig.startAddress
    val program = new Program(List(i(LW, 0, 8, start + 20), i(LW, 0, 9, start + 24), r(ADD, 8, 9, 10),
      r(SUB, 8, 9, 11), i(SW, 0, 10, 2000), new DataI(5), new DataI(7)))
    val simulation = new Simulation(program, new arch.mips32.MIPS32Decoder(
      new core.instructions.InstructionSet[MIPS32Instruction](ADD, SUB, LW, SW)))
    for (_ <- 1 to 300) simulation.cClock.tick
    assertEquals(List(5, 7, 12, -2), (8 to 11).map(simulation.registerFile(_)).toList)
    assertEquals(12, simulation.memory(new Address(2000), 4).toDataI.value)
    assertEquals("Executed instruction count:\nADD -> 1\nLW -> 2\nSUB -> 1\nSW -> 1", simulation.insMonitor.state)
  }
}
