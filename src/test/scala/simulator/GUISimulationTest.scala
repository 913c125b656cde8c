package simulator

import arch.mips32.instructions._
import arch.mvt.components.threadtable.State
import arch.mvt.instructions.{FORK, FORKI, MASTERJOIN}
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

  @Test def masterJoinJumpsToK0OnceK1IsZero(): Unit = {
    // k0 = 1036, the second addiu's address; k1 is 0, so the first addiu is jumped over.
    val sim = run(List(i(ADDIU, 0, 26, 1036), r(MASTERJOIN, 0, 0, 0), i(ADDIU, 0, 8, 1), i(ADDIU, 0, 9, 2), jr))
    assertEquals(List(0, 2), regs(sim, 0, 0, 8, 9))
    assertTrue(threadsLeft(sim).isEmpty)
  }

  @Test def tickingAnEmptyProgramOrPastTheEndDoesNotThrow(): Unit = {
    run(Nil)
    assertEquals(List(5), regs(run(List(i(ADDIU, 0, 8, 5))), 0, 0, 8))
  }

  @Test def loadsReadBasePlusOffsetOnTheOwnerCore(): Unit = {
    // t3 = 300 is core 1's: the store moves the thread there, the load reads 304 through t3.
    val sim = run(List(i(ADDIU, 0, 11, 300), i(ADDIU, 0, 9, 6), i(SW, 11, 9, 4), i(LW, 11, 10, 4), jr))
    assertEquals(List(6, 6), List(word(sim, 1, 304), regs(sim, 1, 0, 10).head))
  }

  @Test def aLoadWaitsForLateDataAndAReadOutOfRangeDoesNotHoldTheThread(): Unit = {
    val latency = DataMemoryConf.latency
    DataMemoryConf.latency = 4
    try {
      // t2 = the word stored at 16, t3 = t2 + 1; then a load at 65534 + 8, past the end of memory.
      val sim = run(List(i(ADDIU, 0, 9, 6), i(SW, 0, 9, 16), i(LW, 0, 10, 16), i(ADDIU, 10, 11, 1),
        i(ADDIU, 0, 13, 0x7fff), i(ADDIU, 13, 13, 0x7fff), i(LW, 13, 12, 8), jr), 500)
      assertEquals(List(6, 7), regs(sim, 0, 0, 10, 11))
      assertTrue(threadsLeft(sim).isEmpty)
    } finally DataMemoryConf.latency = latency
  }

  @Test def multAndDivFillLoAndHiForMfloAndMfhi(): Unit = {
    // t0 = -2, t1 = 3: mult gives lo -6, hi -1; div gives lo 0 (-2 / 3), hi -2.
    val sim = run(List(i(ADDIU, 0, 8, -2), i(ADDIU, 0, 9, 3), r(MULT, 8, 9, 0), r(MFLO, 0, 0, 10), r(MFHI, 0, 0, 11),
      r(DIV, 8, 9, 0), r(MFLO, 0, 0, 12), r(MFHI, 0, 0, 13), jr))
    assertEquals(List(-6, -1, 0, -2), regs(sim, 0, 0, 10, 11, 12, 13))
    assertTrue(threadsLeft(sim).isEmpty)
  }

  @Test def theCacheMonitorCountsEachCoresMemoriesApart(): Unit = {
    val sim = new GUISimulation(CPUConf, DataMemoryConf, InstructionMemoryConf, new Program(List(i(LW, 0, 8, 16), jr)))
    val monitor = sim.attachController(new monitors.CacheMonitor(_))
    for (_ <- 1 to 100) sim.cClock.tick
    val lines = monitor.state.split("\n").toSet
    assertTrue(lines.toString, lines("Core 0 data memory read hit rate: 100.0% 1 0"))
    assertTrue(lines.toString, lines.exists(_.startsWith("Core 0 instruction memory read hit rate: 100.0% ")))
    assertFalse(lines.toString, lines.exists(_.startsWith("Core 1")))
  }
}
