package core.components

/** A node attached to an interconnect. */
trait Node[D] {
  /** The address of the node. */
  def id: Int

  /** Receive `data` on `port`. */
  def receive(data: D, port: Int)
}
