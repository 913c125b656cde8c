package simulator

import arch.mips32.instructions._
import arch.mvt.components.threadtable.State
import arch.mvt.instructions.{FORK, FORKI}
import core.instructions.{Address, Data, DataI, Program}
import org.junit.Assert._
import org.junit.Test

class GUISimulationTest {
  def i(g: InstructionGenerator[_], rs: Int, rt: Int, imm: Int): Data = {
    new DataI(g.gen().opcode << 26 | rs << 21 | rt << 16 | imm & 0xFFFF)
  }
  def r(g: InstructionGenerator[_], rs: Int, rt: Int, rd: Int, shift: Int = 0): Data = {
    val x = g.gen().asInstanceOf[TypeRCommand]; x.r1 = rs; x.r2 = rt; x.r3 = rd; x.shift = shift; x.encode()
  }
  val jr = r(JR, 31, 0, 0)

  /** The machine as the MVT controller frame builds it, ticked `ticks` times. */
  def run(program: List[Data], ticks: Int = 300): GUISimulation = {
    val sim = new GUISimulation(CPUConf, DataMemoryConf, InstructionMemoryConf, new Program(program))
    for (_ <- 1 to ticks) sim.cClock.tick
    sim
  }
  def threadsLeft(sim: GUISimulation) = sim.cpus.flatMap(_.threadTable.threadsWithoutState(State.Free))
  def regs(sim: GUISimulation, core: Int, slot: Int, ids: Int*) =
    ids.map(sim.cpus(core).registerFile.getThreadRegisters(slot)(_)).toList
  def word(sim: GUISimulation, core: Int, address: Int) = sim.cpus(core).dataMemory(new Address(address), 4).toDataI.value

  @Test def aluLoopLoadsAndStoresEndWithTheirResults(): Unit = {
    // t1 = 4 + 3 + 2 + 1 in a BNE loop; t2 = t1 << 2 stored as a word at 16, t1 as a byte at 21,
    // both loaded back, t5 = t3 - t4.
    val sim = run(List(i(ADDIU, 0, 8, 4), r(ADDU, 9, 8, 9), i(ADDIU, 8, 8, -1), i(BNE, 8, 0, -2),
      r(SLL, 9, 0, 10, 2), i(SW, 0, 10, 16), i(SB, 0, 9, 21), i(LW, 0, 11, 16), i(LBU, 0, 12, 21),
      r(SUBU, 11, 12, 13), jr))
    assertEquals(List(0, 10, 40, 40, 10, 30), regs(sim, 0, 0, 8, 9, 10, 11, 12, 13))
    assertEquals(List(40, 0xa00), List(word(sim, 0, 16), word(sim, 0, 20)))
    assertTrue(threadsLeft(sim).isEmpty)
  }

  @Test def remoteAccessMovesTheThreadToTheOwnerCore(): Unit = {
    // Address 300 is core 1's, 40 core 0's. A taken branch leads to the first move; the last one
    // is made by a load.
    val sim = run(List(i(ADDIU, 0, 8, 42), i(BEQ, 0, 0, 2), i(ADDIU, 0, 8, 99), i(SW, 0, 8, 300),
      i(SW, 0, 8, 40), i(LW, 0, 9, 300), i(ADDIU, 9, 9, 1), i(SW, 0, 9, 300), jr))
    assertEquals(List(43, 0), List(word(sim, 1, 300), word(sim, 0, 300)))
    assertEquals(List(42, 0), List(word(sim, 0, 40), word(sim, 1, 40)))
    assertEquals(List(42, 43), regs(sim, 1, 0, 8, 9))
    assertTrue(threadsLeft(sim).isEmpty)
  }

  @Test def forkCopiesRunOnEveryCoreReleasedBySyncWaves(): Unit = {
    // FORKI then FORK: each core gets a copy from each core; the copies from core 1 (r25 = 1)
    // run three more steps than the others, which end at once.
    val sim = run(List(i(ADDIU, 0, 8, 5), i(FORKI, 0, 7, 3), r(FORK, 8, 0, 0), i(BEQ, 25, 0, 4),
      i(ADDIU, 0, 9, 7), i(ADDIU, 9, 9, 1), i(ADDIU, 9, 9, 1), jr))
    for (core <- 0 until CPUConf.coreCount)
      assertEquals(Set(List(5, 0, 0, 0, 5), List(5, 9, 1, 0, 5)), (0 to 1).map(regs(sim, core, _, 8, 9, 25, 26, 27)).toSet)
    assertTrue(threadsLeft(sim).isEmpty)
  }

  @Test def tickingAnEmptyProgramOrPastTheEndDoesNotThrow(): Unit = {
    run(Nil)
    assertEquals(List(5), regs(run(List(i(ADDIU, 0, 8, 5))), 0, 0, 8))
  }
}
