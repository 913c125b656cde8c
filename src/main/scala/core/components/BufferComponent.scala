package core.components

import core.commands.Command2
import core.instructions.{Address, Data, DataA}

/** A contiguous range of memory. */
trait BufferComponent extends Component[Any] with MemoryComponent with SignalingMemoryComponent {
  /** The capacity of the component in bytes. */
  def capacity: Int

  /** Return the state of the byte at `address` */
  def cellState(address: Address): String

  /** Get a string for the byte at `index`. */
  def apply(index: Int): String

  /** Get `size` bytes of data at `address`. */
  def apply(address: Address, size: Int): DataA

  /** Write `data` starting from `address`. */
  def update(address: Address, data: Data): Unit

  /** A command which reads `size` bytes of data at `address`. Signals completion. */
  def readCmd: Command2[Address, Int, Option[Data]]

  /** A command which writes `data` starting from `address`. Signals completion. */
  def writeCmd: Command2[Address, Data, Boolean]

  /** Return the contents of the storage. */
  def contents: Array[Byte]
}
