/*
 * Builds a Special2Command with function code 50 that sends no outgoing message.
 */
package arch.mvt.instructions

import arch.mips32.instructions._
import core.components.Destination

object LOCALFORK extends InstructionGenerator(() => new Special2Command(fun = 50) with MVTExtensions {
  def coreId_= = ()
  def threadSlot_= = ()

  def outgoingMessage: Option[Destination] = None
})
