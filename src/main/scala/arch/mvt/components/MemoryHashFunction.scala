package arch.mvt.components

import core.instructions.Address

/**
 * Spreads data memory over the cores: consecutive blocks of `blockSize` bytes belong to
 * consecutive cores, in turn.
 */
final class MemoryHashFunction(coreCount: Int, blockSize: Int) {
  /** The core that owns `address`. */
  def coreForMemoryReference(address: Address): Int = Math.floorMod(address.toInt / blockSize, coreCount)
}
