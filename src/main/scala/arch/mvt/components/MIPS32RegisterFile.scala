/*
 * Keeps a bank of registerCount registers for each of threadCount thread slots in one flat
 * register file, so register r of slot s lives at index s * registerCount + r. readMVT and
 * writeMVT wrap the base read and write commands so callers give a (slot, register) pair instead
 * of a flat index. getThreadRegisters and setThreadRegisters copy a whole slot's bank out of or
 * into the file. Register 0 of each bank reads as zero whatever is stored there.
 */
package arch.mvt.components

import core.Clock
import core.components.RegisterFile
import misc.Logger
import scala.collection.mutable

final class MIPS32RegisterFile[T](name: String,
                                  readPorts: Int, writePorts: Int,
                                  val registerCount: Int, threadCount: Int,
                                  latency: Int,
                                  maxCommandCount: Int,
                                  clock: Clock)
  extends RegisterFile[T](name, registerCount * threadCount, readPorts, writePorts, latency, maxCommandCount, clock) {
  /**
   * Auxiliary constructor that takes the clock implicitly.
   */
  def this(name: String, readPorts: Int, writePorts: Int, registerCount: Int, threadCount: Int, latency: Int,
           maxCommandCount: Int)(implicit clock: Clock, d: DummyImplicit) =
    this(name, readPorts, writePorts, registerCount, threadCount, latency, maxCommandCount, clock)

  // Register 0 of every thread slot always reads as zero
  override def apply(idx: Int): T = {
    // Any multiple of registerCount is register 0 of some slot; with 32 registers, index 64 is
    // slot 2 register 0 and returns 0 without reading storage.
    if (idx % registerCount == 0) 0.asInstanceOf[T]
    else super.apply(idx)
  }

  def readMVT = {
    val reader = super.read
    ((threadSlot: Int, registerId: Int) => {
      // With registerCount 32, slot 3 register 5 maps to 3 * 32 + 5 = 101.
      val slot = threadSlot * registerCount + registerId
      Logger.debug(s"Translation: Slot $threadSlot reg$registerId -> $slot")
      reader init slot
    }) @@ 0 @@ "Register slot translation"
  }

  def writeMVT = {
    val writer = super.write
    ((threadSlot: Int, registerId: Int, v: T) => {
      // Same mapping as readMVT, so a value written here is found again by readMVT with the same
      // slot and register.
      val slot = threadSlot * registerCount + registerId
      Logger.debug(s"Translation: Slot $threadSlot reg$registerId -> $slot")
      writer init(slot, v)
    }) @@ 0 @@ "Register slot translation"
  }

  /**
   * Reads through apply, so element 0 of the result is always 0 even if something else was written
   * there.
   */
  def getThreadRegisters(threadSlot: Int): mutable.ArraySeq[T] = {
    val registers = new mutable.ArraySeq[T](registerCount)
    for(i <- 0 until registerCount)
      registers(i) = this(threadSlot * registerCount + i)
    registers
  }

  /** The registers of `threadSlot`, on one line. */
  def threadRegistersString(threadSlot: Int): String = "T" + threadSlot + ": " + seqToStr(getThreadRegisters(threadSlot))

  /**
   * Overwrites the slot's whole bank from the first registerCount entries; registers must hold at
   * least that many values.
   */
  def setThreadRegisters(threadSlot: Int, registers: mutable.ArraySeq[T]): Unit ={
    for(i <- 0 until registerCount)
      this(threadSlot * registerCount + i) = registers(i)
  }
}
