package core.components

import core.commands.{Command2, Takes}
import core.instructions.{Address, Data}

/** A MemoryComponent that also implements a read command that signals out-of-bounds accesses by letting the
  * continuation take an Option[Data].  */
trait SignalingMemoryComponent extends MemoryComponent {
  /** A command which reads data at `address`. Signals completion and invalid read. */
  def readS(continuation: Takes[Option[Data]]): Command2[Address, Int, Option[Data]]

  /** Get the latency of an out-of-bounds access. */
  def signalingLatency: Int
}
