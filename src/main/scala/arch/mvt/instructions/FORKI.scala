/*
 * Generates a REGIMMCommand with function code 7 that loads no registers, puts its immediate into
 * rs, stores rs into k0 and broadcasts a message.
 */
package arch.mvt.instructions

import arch.mips32.instructions._
import core.components.Broadcast
import core.components.Destination

object FORKI extends InstructionGenerator(() => new REGIMMCommand(fun = 7) with MVTExtensions {

  // Temporary slot bound to kernel register k0 (26)
  object k0 extends RegSlot(-1, 26) {
    override def tsn: Int = fail
  }

  def coreId_= = ()
  def threadSlot_= = ()

  override def loadRegisters = Nil

  /**
   * The immediate stands in for a loaded rs value, since loadRegisters is empty.
   */
  override def execute = {
    rs := imm
  }

  override def storeRegisters = List(
    rs2rts_rfs(rs -> k0)
  )

  def outgoingMessage: Option[Destination] = Some(Broadcast)
})
