package arch.mips32.instructions

import java.io.Serializable

case class RegFileSlot(value: Int) extends Serializable {
  /**
   * value is the register number 0–31, or 32 and 33 for lo and hi; other values throw IndexOutOfBoundsException.
   */
  override def toString: String = "$" + List(
    "zero",
    "at",
    "v0", "v1",
    "a0", "a1", "a2", "a3",
    "t0", "t1", "t2", "t3", "t4", "t5", "t6", "t7",
    "s0", "s1", "s2", "s3", "s4", "s5", "s6", "s7",
    "t8", "t9",
    "k0", "k1",
    "gp",
    "sp",
    "fp",
    "ra",
    "lo", "hi")(value)
}

object RegFileSlot {
  /** A slot that is never loaded from the register file. */
  val Special = RegFileSlot(-1)
}
