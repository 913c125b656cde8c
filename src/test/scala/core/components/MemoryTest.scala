/*
 * Checks memory, bus and thread components on one controller clock. It covers
 * SimpleSignalingMemory reads and writes with their latencies and misses, BusBuffer broadcast and
 * overflow, per-slot register files and the ThreadTable's hand-out order. The memory tests start a
 * command and attach a Pipeline2 continuation that stores the result. They tick until it arrives
 * and read the outcome's name from the command's execution. The other tests call the components
 * directly and compare the returned values.
 */
package core.components

import arch.mvt.components.{BusBuffer, BusPacket, CPUBus, MIPS32RegisterFile}
import arch.mvt.components.threadtable.{State, Thread, ThreadTable}
import core.{Clock, DefaultControllerClock}
import core.commands.{Command, Fun}
import core.instructions.{Address, Data, DataA, DataI}
import core.commands.CommandTest.reported
import org.junit.Assert._
import org.junit.Test
import welratec.Simulation.Pipeline2

class MemoryTest {
  val cclock = new DefaultControllerClock()
  implicit val clock: Clock = new Clock(100)(cclock)
  val p = new Pipeline2[Int, Int, Int]

  /** Tick until `done` holds, at most 100 times; gives the ticks taken. */
  def ticksUntil(done: => Boolean): Int = {
    var t = 0
    while (!done && t < 100) { cclock.tick; t += 1 }
    t
  }

  /** The name of the command that gave `c` its result. */
  def outcome(c: Command[_]): String = c.execution match { case Fun(b: Command[_]) => b.name }

  @Test def writeThenReadGivesTheDataAfterTheConfiguredLatencies(): Unit = {
    // 64 bytes; reads take 3 cycles and writes 2.
    val memory = new SimpleSignalingMemory(64, readLatency = 3, writeLatency = 2)
    var written: Option[Boolean] = None
    val bytes = Array[Byte](1, 2, 3, 4, 5, 6, 7, 8)
    val write = memory.write.init(Address(8), DataA(bytes))
    write :=> p.value { ok: Boolean => written = Some(ok) }
    // two words take two write latencies
    assertEquals(5, ticksUntil(written.isDefined))
    assertEquals(Some(true), written)
    assertEquals("WriteHit", outcome(write))
    var read: Option[Option[Data]] = None
    memory.read.init(Address(12), 4) :=> p.value { d: Option[Data] => read = Some(d) }
    assertEquals(4, ticksUntil(read.isDefined))
    // Bytes 5 to 8 come back with the byte at 12 lowest: 0x08070605.
    assertEquals(Some(0x08070605), read.get.map(_.toDataI.value))
  }

  @Test def outOfRangeAccessesHandNoneAndFalseToTheirContinuations(): Unit = {
    // 16 bytes, so a 4-byte read at 14 would run to 18 and misses.
    val memory = new SimpleSignalingMemory(16, readLatency = 5)
    var read: Option[Option[Data]] = None
    // readS takes its continuation up front and answers after 2 ticks, not after the read latency
    // of 5.
    val readS = memory.readS(p.value { d: Option[Data] => read = Some(d) }).init(Address(14), 4)
    assertEquals("after the signaling latency", 2, ticksUntil(read.isDefined))
    assertEquals(Some(None), read)
    assertEquals("ReadMiss", outcome(readS))
    var written: Option[Boolean] = None
    // A negative address is out of range too, so the write gives false.
    val write = memory.write.init(Address(-1), DataI(1))
    write :=> p.value { ok: Boolean => written = Some(ok) }
    ticksUntil(written.isDefined)
    assertEquals(Some(false), written)
    assertEquals("WriteMiss", outcome(write))
  }

  case class Packet(n: Int) extends BusPacket

  @Test def broadcastReachesEveryBufferOnTheBus(): Unit = {
    val bus = new CPUBus(clock)
    // Three buffers built with 0, 1 and 2, each holding up to 4 packets, all on one bus.
    val buffers = (0 to 2).map(new BusBuffer(_, 4, bus, 1, clock))
    buffers(1).broadcast(Packet(7))
    // The sender receives its own broadcast too, and each copy comes paired with 1, the value
    // buffers(1) was built with.
    assertEquals(List.fill(3)((Packet(7), 1)), buffers.map(_.dequeue).toList)
  }

  @Test def bufferPastItsCapacityReportsTheOverflowAndKeepsWhatFits(): Unit = {
    val buffer = new BusBuffer(0, 2, new CPUBus(clock), 1, clock)
    // Room for two: the third receive is logged once as an overflow and dropped.
    val lines = reported((1 to 3).foreach(n => buffer.receive(Packet(n), n)))
    assertEquals(1, lines.size)
    assertTrue(lines.head, lines.head.contains("Buffer overflow - size 2"))
    assertEquals(List((Packet(1), 1), (Packet(2), 2)), List(buffer.dequeue, buffer.dequeue))
    assertTrue(buffer.isEmpty)
  }

  @Test def mips32RegisterFileKeepsSlotsApartAndReadsRegisterZeroAsZero(): Unit = {
    val rf = new MIPS32RegisterFile[Int]("regs", 4, 4, 32, 4, 1, 8)
    // Triples of slot, register and value; slot 2 writes 9 to register 0.
    val writes = List((1, 3, 42), (2, 3, 7), (2, 0, 9))
    writes.foreach { case (slot, reg, v) => rf.writeMVT.init(slot, reg, v) }
    // Reads start only once the clock has gone idle, so all three writes have taken place.
    ticksUntil(!cclock.isActive)
    var read = Map[(Int, Int), Int]()
    for (at <- List((1, 3), (2, 3), (2, 0), (0, 3)))
      rf.readMVT.init(at) :=> p.value { v: Int => read += at -> v }
    ticksUntil(!cclock.isActive)
    // Register 3 holds 42 in slot 1 and 7 in slot 2; register 0 reads 0 despite the write of 9,
    // and slot 0, never written, reads 0.
    assertEquals(Map((1, 3) -> 42, (2, 3) -> 7, (2, 0) -> 0, (0, 3) -> 0), read)
  }

  @Test def threadTableHandsOutReadyThreadsRoundRobinOverItsBuffers(): Unit = {
    val table = new ThreadTable(8, 1, clock)
    table.buffers.foreach(_.reset())
    // two slots a buffer: threads 10..14 fill slots 0..4, so buffers 0, 0, 1, 1, 2
    val slots = (10 to 14).map(id => table.add(new Thread(id, 4 * id, State.Ready)))
    assertEquals(0 to 4, slots)
    // starts at buffer 1; a buffer without Ready threads gives -1 for its turn
    assertEquals(List(2, 4, -1, 0, 3, -1, -1, 1, -1),
      List.fill(9)(table.getActiveSlot()))
    assertTrue((0 to 4).forall(table(_).state == State.Executing))
    // Freeing slot 2 removes thread 12 from the list below; the rest keep their slots.
    table.update(2, State.Free)
    assertEquals(List((10, 0), (11, 1), (13, 3), (14, 4)),
      table.threadsWithoutState(State.Free).map { case (t, slot) => (t.id, slot) }.toList)
  }
}
