package core.components

import core.Clock
import misc.Logger

import scala.collection.mutable

/** A storage-like component implementation which supports concurrent access. Used to model register files. */
class RegisterFile[@specialized(Byte, Short, Int, Long, Float, Double) R](
                               override val name: String = "Register file",
                               regCount: Int,
                               readPorts: Int,
                               writePorts: Int,
                               latency: Int,
                               maxCommandCount: Int)
                              (implicit clock: Clock) extends BaseComponent(maxCommandCount) with StorageComponent {
  def this(name: String, regCount: Int, readPorts: Int, writePorts: Int, latency: Int, maxCommandCount: Int, clock: Clock)(implicit d: DummyImplicit) =
    this(name, regCount, readPorts, writePorts, latency, maxCommandCount)(clock)


  /**
   * There are exactly regCount slots; an index outside 0 until regCount raises on access.
   */
  private var values = new mutable.ArraySeq[R](regCount)

  /** Return the maximum number of concurrent reads allowed. */
  def concurrentReadCount: Int = readPorts

  /** Return the maximum number of concurrent writes allowed. */
  def concurrentWriteCount: Int = writePorts

  /** Return the maximum number of concurrent reads and writes allowed. */
  def concurrentReadWriteCount: Int = readPorts + writePorts

  /** Get the value of register `idx`. Raise an exception if the index is invalid. */
  def apply(idx: Int): R = values(idx)

  /** Set register `idx` to `value`. */
  def update(idx: Int, value: R) { values(idx) = value }

  /** A command which reads register `idx`. */
  def read = {
    // This is the delayed half of a read: it costs `latency` cycles and frees the read port on
    // entry.
    val ret = value { idx: Int =>
      removeRead() // make room for other reads
      val value: R = RegisterFile.this.apply(idx)
      Logger.debug("Read " + value + " from register " + idx + ", " + name)
      value
    }.@@(latency).@@("ReadRegister")

    // This zero-latency wrapper claims a read port first, so concurrent reads are bounded by
    // readPorts before the timed read is scheduled.
    fun { idx: Int =>
      addRead() // try to execute the read
      ret.init(idx) // jump to a state where we can suspend for a read
    }.@@(0).@@("Read wrapper")
  }

  /** A command which writes `v` to register `idx`. */
  def write = {
    // This is the delayed half of a write: it frees the write port, then stores v after `latency`
    // cycles.
    val ret = value { (idx: Int, v: R) =>
      removeWrite() // this will allow other writes
      Logger.debug("Storing " + v + " to register " + idx + ", " + name)
      update(idx, v)
    }.@@(latency).@@("WriteRegister")

    // This claims a write port at zero latency, so concurrent writes are bounded by writePorts.
    fun { (idx: Int, v: R) =>
      addWrite() // try to execute the write
      ret.init(idx, v) // jump to a state where we can suspend for a write
    }.@@(0).@@("Write wrapper")
  }

  /** Get the capacity of the storage in multiples of R. */
  def capacity: Int = regCount
}
