package core.components

/** A broadcast. */
final case object Broadcast extends Destination
