package arch.mvt.components.threadtable

import arch.mvt.components.{MIPS32RegisterFile, SyncPacket, BusBuffer, ThreadPacket}
import arch.mips32.instructions.NOP
import core.components.{SimpleComponent, Broadcast, Destination, Unicast}
import core.Clock

/* The thread table controller.
 *
 *  coreId              the ID of the processor to which this table's controller belongs
 *  coreCount           the total amount of cores in the architecture
 *  busBuffer           the bus buffer associated to the core
 *  threadTable         the thread table
 *  latency             the latency of the component, in cycles
 *  clock               the clock signal
 */
final class ThreadTableController(
                              coreId : Int,
                              coreCount : Int,
                              busBuffer : BusBuffer,
                              val threadTable : ThreadTable,
                              registerFile : MIPS32RegisterFile[Int],
                              registerFileFP : MIPS32RegisterFile[Double],
                              latency : Int,
                              clock : Clock
                            )  extends SimpleComponent(latency, 1, clock) {

  /* Register indicating which cores have sent a sync wave.
   * syncSensed[i] is true if a sync wave from core i has been sensed. */
  private[threadtable] final val syncSensed: Array[Boolean] = Array.fill(coreCount)(false)

  /* Indicates whether this core has received a sync wave, ie all cores
   * have executed a `sync` and are waiting on each other. */
  var syncReceived : Boolean = true

  /** Thread output queue. Contains threads that must be transmitted to other cores. An element
    * of the queue is a tuple (thread, slot, destination) with
    *
    *   thread            the thread to transmit
    *   slot              the slot associated to the thread which was stored in the thread table
    *   destination       where to send the thread: a single node, or a broadcast
    */
  final val outQueue = scala.collection.mutable.Queue[(Thread, Int, Destination)]()

  /* Clears the sync register of this thread table controller */
  def clearSyncSense () : Unit = {
    for (i <- 0 until coreCount)
      syncSensed(i) = false
  }

  /* Handles the incoming thread queue of the thread table */
  private[this] def handleInQueue () : Unit = {
    if (! busBuffer.isEmpty) {
      // At most one packet is handled per call.
      val (packet, sender) = busBuffer.dequeue

      packet match {
        // A repeated SyncPacket from the same core before the next clear changes nothing.
        case SyncPacket => syncSensed(sender) = true
        case packet : ThreadPacket =>
          // Flush the instruction register of the received thread
          val thread = packet.toThread
          thread.instruction = NOP.gen.encode()

          // Add the received thread to this thread table
          val slot = threadTable.add(thread)
          registerFile.setThreadRegisters(slot, packet.registers)
          registerFileFP.setThreadRegisters(slot, packet.fp_registers)
      }
    }

    // Check if a sync wave has been completed (ie received 1 from each core)
    if (syncSensed.contains(true) && ! syncSensed.contains(false)) {
      // This needs every entry to be true, so with coreCount 0 it never fires. The flag then stays
      // true until the sync branch of handleOutQueue clears it.
      syncReceived = true
    }
  }

  /* Checks whether a thread can be moved to another core. */
  private[this] def canMove () : Boolean = outQueue.nonEmpty

  /** `Sync` instructions which have been emitted locally should be `Free`.
    *
    * A `sync` instruction can be treated iif.:
    *
    *  1. a sync wave has been received (ie all other cores are executing `sync` as well), and
    *  2. all `sync` instructions enqueued in the thread table are in `Sync` state, which means
    *     all local threads have executed `sync`.
    */
  private[this] def canSync () : Boolean = {
    // Only Ready and Executing threads block a sync. Threads in Sync, Free or any other state do
    // not.
    syncReceived && !threadTable.buffers.exists(buffer => buffer.hasActiveThreads())
  }

  /* Handles the outgoing thread queue of the thread table */
  private[this] def handleOutQueue () : Unit = {
    if (this.canMove()) {
      // Moving takes priority over syncing: while the queue is non-empty, the sync branch waits
      // for a later call.
      val (thread, slot, destination) = outQueue.dequeue()

      // Fetch registers
      val fpRegisters = registerFileFP.getThreadRegisters(slot)
      // Include changes to important thread registers if the thread is being forked
      val broadcastToMove = destination == Broadcast && thread.state != State.Move
      val sourceRegisters = registerFile.getThreadRegisters(slot)
      // Copy of the registers, to be sent with the packet
      val registers = sourceRegisters
        .map(identity)

      // This is true only for a broadcast of a thread that isn't in Move state. Registers 25–27
      // are set only in the copy that is sent, except that the source's register 27 is reset to
      // coreCount.
      if (broadcastToMove) {
        // Source core is the current core
        registers(25) = coreId
        // Source slot is the current slot
        registers(26) = slot
        // Copy the source thread's register 26
        registers(27) = sourceRegisters(26)
        // Rotation is initially `coreCount`
        sourceRegisters(27) = coreCount
      }

      // Create the packet
      val packet = new ThreadPacket(
        registers, fpRegisters,
        thread.id, thread.pc, thread.instruction
      )

      // Send the packet
      destination match {
        case Unicast(node) =>
          busBuffer.bus.nodes.get(node) match {
            case Some(component) => component.receive(packet, busBuffer.id)
            // A unicast to a node that isn't on the bus throws before the slot is marked Free.
            case _ => throw new Exception(s"Node [$node] isn't connected to the bus.")
          }
        case Broadcast => busBuffer.broadcast(packet)
      }

      // Advertise the register fetch unit that the slot has been emptied
      // TODO: Put slot state to intermediate `Moved` state instead of `Free`
      threadTable.update(slot, State.Free)
    }

    else if (this.canSync()) {
      // Advertise the other cores that the current core has received all
      // sync signals, ie that all its threads are in `sync` state
      syncReceived = false
      // After clearing, the next wave needs a fresh SyncPacket from every core.
      this.clearSyncSense()

      // Switch all `Sync` threads to `Ready`
      threadTable.buffers.foreach(buffer => buffer.synchronizeThreads())

      // Broadcast a sync packet
      busBuffer.broadcast(SyncPacket)
    }

  }

  /* Main method. Launches the thread table controller. */
  def start (): Unit = {
    val command = value(() => {
      // The low-priority and high-priority tasks
      // are allowed depending on the current state of
      // the buffers

      if ((! canMove() && ! canSync())) {
        // With nothing to send or sync, input is read first, so a packet that arrives now can be
        // sent, or can complete a sync, in this same call.
        handleInQueue()
        handleOutQueue()
      } else {
        // Otherwise the pending output goes out first, decided on the state before this call's
        // packet is read.
        handleOutQueue()
        handleInQueue()
      }
    })

    command :=> command
    command.init()
  }

  /* The state of the thread table controller. */
  override def state : String = {
    val header = super.state + "Sync-in status: "
    val folded = syncSensed.foldLeft[String]("") {
      case (str : String, bool) => str + " " + bool
    }
    // The count shows how many cores' sync packets have been sensed, out of coreCount.
    s"$header$folded -- ${syncSensed.count(bool => bool)}/$coreCount\n" +
    s"Sync wave received: $syncReceived\n"
  }

}
