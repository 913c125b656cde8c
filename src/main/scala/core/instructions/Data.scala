package core.instructions

/**
 * A data word, as an integer or as its bytes.
 */
abstract class Data {
  def toDataI: DataI
  def toDataA: DataA
}

/** A word as an integer. */
final case class DataI(value: Int) extends Data {
  def toDataI: DataI = this

  /** The four bytes of the word, least significant first. */
  def toDataA: DataA = new DataA(Array.tabulate[Byte](4)(i => (value >> (8 * i)).toByte))

  override def toString: String = "0x" + value.toHexString
}

/** A word as its bytes, least significant first; fewer than four bytes read back zero-extended. */
final case class DataA(value: Array[Byte]) extends Data {
  def toDataI: DataI = new DataI(value.take(4).zipWithIndex.foldLeft(0) {
    case (word, (byte, i)) => word | ((byte & 0xFF) << (8 * i))
  })

  def toDataA: DataA = this

  override def toString: String = toDataI.toString
}
