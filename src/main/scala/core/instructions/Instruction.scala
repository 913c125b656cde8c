package core.instructions

/**
 * An instruction of an instruction set: its encoding, the registers it reads and writes, what it
 * does and the memory it accesses.
 */
trait Instruction {
  def name: String
  def description(): String

  def encode(): Data
  def decode(data: Data): Unit

  def updatePC(delta: Int): Unit
  def revertPC(): Unit

  /** The register file slots to read, each with the temporary slot it goes to. */
  def loadRegisters(): List[Any]

  /** The temporary slots to write back, each with its register file slot. */
  def storeRegisters(): List[Any]

  def execute(): Unit

  /** A load: (address, number of bytes, what to do with the loaded value). */
  def loadMemory(): Option[(Address, Int, (Int) => Unit)]

  /** A store: (address, number of bytes, value). */
  def storeMemory(): Option[(Address, Int, Int)]
}
