package core.components

import core.instructions.{Address, Data}
import misc.StringUtil

/**
 * Byte-addressed storage; block reads and writes are bounded by maxBlockSize bytes per
 * transaction.
 */
trait Memory extends StringUtil {
  /** Get the byte at `address`. Raise an exception if the address is invalid. */
  def apply(address: Address): Byte

  /** Set the byte at `address` to `value`. */
  def update(address: Address, value: Byte)

  /** Get `size` bytes of data at `address`. */
  def apply(address: Address, size: Int): Data

  /** Write `data` starting from `address`. */
  def update(address: Address, data: Data)

  /** Return number of addresses in the memory. */
  def addressRange: Int

  /** Return the maximum size of a transaction in bytes. */
  def maxBlockSize: Int
}
