package arch.mips32.instructions

import core.{Clock, ControllerClock}
import core.instructions.Address

/**
 * An instruction accessing data memory at an address computed from its registers.
 */
trait MemoryInstruction {
  var regs: Array[Int]

  /** The address accessed, given the values of the temporary registers. */
  def getAddress(regs: Array[Int]): Address
}

object MemoryInstruction {
  /** The low `bitCount` bits of `value`, zero-extended. */
  def toUnsigned(bitCount: Int, value: Long): Long = value & ((1L << bitCount) - 1)

  /** The low `bitCount` bits of `value`, sign-extended. */
  def toSigned(bitCount: Int, value: Long): Long = (value << (64 - bitCount)) >> (64 - bitCount)

  /** The elements of `seq`, separated by spaces. */
  def seqToStr[T](seq: Seq[T]): String = seq.mkString(" ")

  /** A clock of `freq` on `controller`. */
  def at(controller: ControllerClock)(freq: Int): Clock = new Clock(freq)(controller)
}
