/*
 * A byte address whose arithmetic wraps like `Int`. It prints in hex, so 1024 shows as 0x400.
 */
package core.instructions

/**
 * A byte address.
 */
final case class Address(toInt: Int) {
  def +(offset: Int): Address = new Address(toInt + offset)
  def -(offset: Int): Address = new Address(toInt - offset)

  override def toString: String = "0x" + toInt.toHexString
}
