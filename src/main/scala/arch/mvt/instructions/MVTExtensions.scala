package arch.mvt.instructions

import core.components.Destination

/**
 * Mixed into commands: two Unit-typed setter members plus an optional outgoing message
 * destination.
 */
trait MVTExtensions {
  def coreId_= : Unit
  def threadSlot_= : Unit

  def outgoingMessage: Option[Destination]
}
