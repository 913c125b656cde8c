/*
 * Names temp register slots 0–4; other values throw IndexOutOfBoundsException.
 */
package arch.mips32.instructions

import java.io.Serializable

case class RegTempSlot(value: Int) extends Serializable {
  override def toString: String = List(
    "rs",
    "rt",
    "rd",
    "lo",
    "hi"
  )(value)
}
