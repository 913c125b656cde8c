/*
 * Carries one thread over the bus: its integer and floating-point registers, id, program counter
 * and instruction.
 */
package arch.mvt.components

import arch.mvt.components.threadtable.{State, Thread => HWThread}
import core.instructions.Data

import scala.collection.mutable

final case class ThreadPacket(registers: mutable.ArraySeq[Int],
                              fp_registers: mutable.ArraySeq[Double],
                              threadId: Int,
                              pc: Int,
                              instruction: Data) extends BusPacket {
  /**
   * Builds a Ready thread table entry from the id, pc and instruction only; both register arrays
   * are left out of it.
   */
  def toThread = new HWThread(threadId, pc, State.Ready, instruction, true)
}
