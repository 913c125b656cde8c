package core.components

import misc.Logger

/** A component storing data, accessed through a limited number of read and write ports. */
trait StorageComponent extends StatefulComponent {
  /** Get the capacity of the storage. */
  def capacity: Int

  /** Return the maximum number of concurrent reads allowed. */
  def concurrentReadCount: Int

  /** Return the maximum number of concurrent writes allowed. */
  def concurrentWriteCount: Int

  /** Return the maximum number of concurrent reads and writes allowed. */
  def concurrentReadWriteCount: Int

  private var reads, writes = 0

  /** Start a read; more reads or accesses at once than ports are reported. */
  def addRead(): Unit = {
    reads += 1
    checkPorts()
  }

  /** End a read. */
  def removeRead(): Unit = reads -= 1

  /** Start a write; more writes or accesses at once than ports are reported. */
  def addWrite(): Unit = {
    writes += 1
    checkPorts()
  }

  /** End a write. */
  def removeWrite(): Unit = writes -= 1

  private def checkPorts(): Unit =
    if (reads > concurrentReadCount || writes > concurrentWriteCount || reads + writes > concurrentReadWriteCount)
      Logger.error(this + ": " + reads + " reads and " + writes + " writes at once, ports: " +
        concurrentReadCount + " read, " + concurrentWriteCount + " write, " + concurrentReadWriteCount + " in all")
}
