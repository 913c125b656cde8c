/*
 * Register sizes in bytes and register counts for MIPS32.
 */
package arch.mips32

object MIPS32 {
  def registerSize = 4

  def registerCount = 34
  def fpRegisterCount = 32
}
