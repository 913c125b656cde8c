package core.components

import core.commands.Command2
import core.instructions.{Address, Data}

/** A contiguous range of memory. */
trait MemoryComponent extends Memory with StorageComponent {
  /** A command which reads `size` bytes of data at `address`. */
  def read: Command2[Address, Int, Option[Data]]

  /** A command which writes `data` starting from `address`. */
  def write: Command2[Address, Data, Boolean]

  /** Get the access latency in cycles. */
  def fetchLatency: Int
}
