package core.components

import core.instructions.{Address, Data, Program}
import misc.StringUtil

/** An entity that can be programmed by assigning it a Program */
trait CPU extends StringUtil {
  /** A numeric identifier of the CPU, unique to all CPUs in the system. */
  val id: Int

  /** Copy `program` at `address` in memory `memory` and prepare for execution. */
  def loadProgram(address: Address, program: Program, memory: Memory) {
    // i is the byte offset from `address`, advanced by wordSize for each value written.
    var i = 0
    program.writeValues { data: Data =>
      // stop copying once the memory is full
      if (address.toInt + i >= memory.addressRange) return
      memory(address + i) = data
      i += wordSize
    }
  }

  /** Return true if the CPU is busy. */
  var isActive: Boolean

  /** Get the start address. */
  def startAddress: Address

  /** Get the size of the underlying machine word. */
  def wordSize: Int

  /** The ISA used by the CPU. */
  def ISA(): String
}
