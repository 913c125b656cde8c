/*
 * Models a banked byte memory whose reads and writes are commands. `read` and `write` are outer
 * commands of latency 0. Each takes a port through StorageComponent and starts an inner command.
 * When the inner command runs after its latency, it releases the port and performs the access, so
 * a port stays busy for the whole latency. `apply` and `update` access the byte array directly,
 * with no port or latency. `readS` links `read` to a continuation.
 */
package core.components

import core.Clock
import core.commands.{Command2, Takes}
import core.instructions.{Address, Data, DataA}

/**
 * A byte-addressed memory of `capacity` bytes. Its accesses are commands named after their
 * outcome: ReadHit and WriteHit in range, ReadMiss and WriteMiss out of range, described by their
 * address. A transaction moves one word from each bank at once, so a larger block takes one more
 * latency for each further `maxBlockSize` bytes. The commands' executor shows as `name`.
 */
class SimpleSignalingMemory(val capacity: Int,
                            wordSize: Int = 4,
                            readPorts: Int = 1,
                            writePorts: Int = 1,
                            ports: Int = 2,
                            readLatency: Int = 1,
                            writeLatency: Int = 1,
                            banks: Int = 1,
                            override val name: String = "SimpleSignalingMemory")
                           (implicit clock: Clock) extends BaseComponent(ports) with SignalingMemoryComponent {
  /**
   * Starts zeroed. An address is the array index.
   */
  private val contents = new Array[Byte](capacity)

  /**
   * These three are the limits StorageComponent checks. `ports` also goes to BaseComponent.
   */
  def concurrentReadCount: Int = readPorts
  def concurrentWriteCount: Int = writePorts
  def concurrentReadWriteCount: Int = ports

  def addressRange: Int = capacity
  /**
   * With the defaults of 4-byte words and 1 bank, this is 4 bytes per latency.
   */
  def maxBlockSize: Int = wordSize * banks
  def fetchLatency: Int = readLatency
  def signalingLatency: Int = 1

  /**
   * Has no range check, so an address outside 0 until `capacity` throws.
   */
  def apply(address: Address): Byte = contents(address.toInt)
  def update(address: Address, value: Byte): Unit = contents(address.toInt) = value

  /**
   * `slice` clamps to the array, so a read running past the end returns fewer bytes.
   */
  def apply(address: Address, size: Int): Data = new DataA(contents.slice(address.toInt, address.toInt + size))
  def update(address: Address, data: Data): Unit = {
    val bytes = data.toDataA.value
    // `Array.copy` throws if the data runs past the end of the array.
    Array.copy(bytes, 0, contents, address.toInt, bytes.length)
  }

  /**
   * `size` counts bytes. With 65536 bytes, 4 bytes at 65532 are in range, but 4 bytes at 65533 are
   * not.
   */
  private def inRange(address: Address, size: Int) = address.toInt >= 0 && address.toInt + size <= capacity

  /**
   * Ceiling division: with `maxBlockSize` 4, size 9 gives 3 latencies. Size 0 still costs 1
   * latency.
   */
  private def blockLatency(latency: Int, size: Int) = latency * math.max(1, (size + maxBlockSize - 1) / maxBlockSize)

  /**
   * The port taken here is released only inside the inner command. Either inner command's value
   * therefore becomes this command's result when it completes.
   */
  def read: Command2[Address, Int, Option[Data]] = fun { (address: Address, size: Int) =>
    addRead()
    if (inRange(address, size))
      (value[Option[Data]](() => {
        removeRead()
        Some(this(address, size))
      }) @@
        blockLatency(readLatency, size) @@ "ReadHit" ## address.toString).init()
    else
      (value[Option[Data]](() => {
        removeRead()
        None
      }) @@ signalingLatency @@ "ReadMiss" ## address.toString).init()
  } @@ 0 @@ "Read"

  def write: Command2[Address, Data, Boolean] = fun { (address: Address, data: Data) =>
    addWrite()
    // Measured on the byte form, so a `DataI` always counts 4 bytes.
    val size = data.toDataA.value.length
    if (inRange(address, size))
      (value(() => {
        removeWrite()
        // Writes the whole block through `update(Address, Data)`.
        this(address) = data
        true
      }) @@
        blockLatency(writeLatency, size) @@ "WriteHit" ## address.toString).init()
    else
      (value(() => {
        removeWrite()
        false
      }) @@ signalingLatency @@ "WriteMiss" ## address.toString).init()
  } @@ 0 @@ "Write"

  /**
   * Links the continuation before returning, so the caller only has to `init` the command.
   */
  def readS(continuation: Takes[Option[Data]]): Command2[Address, Int, Option[Data]] = {
    val command = read
    command :=> continuation
    command
  }
}
