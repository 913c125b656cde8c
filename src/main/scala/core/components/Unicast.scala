package core.components

/** A unicast to `node`. */
final case class Unicast(node: Int) extends Destination
