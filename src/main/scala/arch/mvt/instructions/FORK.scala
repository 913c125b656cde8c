/*
 * Generates a Special2Command with function code 48 that loads rs, then stores rs into the k0
 * slot, and announces itself with a Broadcast outgoing message.
 */
package arch.mvt.instructions

import arch.mips32.instructions._
import core.components.Broadcast
import core.components.Destination

object FORK extends InstructionGenerator(() => new Special2Command(fun = 48) with MVTExtensions {

  // Temporary slot bound to kernel register k0 (26)
  object k0 extends RegSlot(-1, 26) {
    /**
     * Calls fail instead of returning a number, so nothing may read tsn from this slot.
     */
    override def tsn: Int = fail
  }

  def coreId_= = ()
  def threadSlot_= = ()

  override def loadRegisters = List(
    rs2rfs_rts(rs -> rs)
  )

  override def storeRegisters = List(
    rs2rts_rfs(rs -> k0)
  )

  def outgoingMessage: Option[Destination] = Some(Broadcast)
})
