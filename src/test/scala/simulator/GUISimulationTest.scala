package simulator

import arch.mips32.instructions._
import core.instructions.{Data, Program}
import org.junit.Assert._
import org.junit.Test

class GUISimulationTest {
  def i(g: InstructionGenerator[_], rs: Int, rt: Int, imm: Int): Data = {
    val x = g.gen().asInstanceOf[TypeICommand]; x.r1 = rs; x.r2 = rt; x.imm = imm & 0xFFFF; x.encode()
  }
  def r(g: InstructionGenerator[_], rs: Int, rt: Int, rd: Int, shift: Int = 0): Data = {
    val x = g.gen().asInstanceOf[TypeRCommand]; x.r1 = rs; x.r2 = rt; x.r3 = rd; x.shift = shift; x.encode()
  }

  @Test def smoke(): Unit = {
    val program = new Program(List(i(ADDIU, 0, 8, 5), i(ADDIU, 0, 9, 7), r(ADDU, 8, 9, 10), r(JR, 31, 0, 0)))
    val sim = new GUISimulation(CPUConf, DataMemoryConf, InstructionMemoryConf, program)
    for (t <- 1 to 300) {
      sim.cClock.tick
      if (t % 20 == 0) println(t + " " + sim.cpus.head.threadTable.threadsWithoutState(arch.mvt.components.threadtable.State.Free).toList + " " + sim.cpus.head.registerFile.threadRegistersString(0))
    }
  }
}
