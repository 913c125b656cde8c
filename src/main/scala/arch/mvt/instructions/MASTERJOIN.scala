/*
 * Generates a Special2Command with function code 51 that loads k0 into rs and k1 into rt, chooses
 * a program counter, stores nothing and sends no message.
 */
package arch.mvt.instructions

import arch.mips32.instructions._
import core.components.Destination

object MASTERJOIN extends InstructionGenerator(() => new Special2Command(fun = 51) with MVTExtensions {

  // Temporary slots bound to kernel registers k0 (26) and k1 (27)
  object k0 extends RegSlot(-1, 26) {
    override def tsn: Int = fail
  }

  object k1 extends RegSlot(-1, 27) {
    override def tsn: Int = fail
  }

  def coreId_= = ()
  def threadSlot_= = ()

  def outgoingMessage: Option[Destination] = None

  override def loadRegisters = List(
    rs2rfs_rts(k0 -> rs),
    rs2rfs_rts(k1 -> rt)
  )

  override def execute = {
    // A zero in rt (from k1) jumps to the address in rs (from k0); any other value calls revertPC
    // instead.
    if (rs2val(rt) == 0) {
      pc = rs2val(rs)
    } else {
      revertPC
    }
  }

  override def storeRegisters = Nil
})
