package arch.mvt.components.threadtable

import core.Clock
import core.components.SimpleComponent
import misc.Logger

final class ThreadTable (threadCount : Int, latency : Int, clock : Clock)
    extends SimpleComponent(latency, 1, clock) {

  // Threads are stored in multiple smaller buffers:
  // thread X is at buffers[X / threadsPerBuffer][X % threadsPerBuffer]
  private[threadtable] final val threadsPerBuffer : Int = threadCount / 4
  /**
   * There are always four buffers. With threadCount 16, threadsPerBuffer is 4, so slot 9 is
   * buffers(2)(1).
   */
  final val buffers : Array[ThreadTableBuffer] = Array.fill(4)(new ThreadTableBuffer(threadsPerBuffer))

  /** Buffer to consider when performing round-robin for active threads. */
  private[threadtable] var activeBufferIdx : Int = 0

  /** Adds a thread in a free slot of one of the buffers.
    *
    *   thread              the thread to insert
    * @return                the position of the thread in the table, -1 if no space is left
    */
  def add (thread : Thread) : Int = {

    // First we need to find a buffer having a free slot
    val idx = buffers.indexWhere(_.hasFreeSlots())

    // The buffer's add can't return -1 here, because hasFreeSlots was just checked. For example,
    // local slot 1 of buffer 2 with 4 slots per buffer gives slot 9.
    if (idx >= 0) {
      // Then we add the thread to this buffer
      // and offset the returned index according to the
      // position of the buffer.
      idx*threadsPerBuffer +
        buffers(idx).add(thread)
    } else {
      Logger.debug(s"Error: thread table's buffers full, thread ${thread.id} discarded")
      -1
    }
  }

  /** Returns a thread that is ready to execute, if any.
    * @return                the slot containing the thread, -1 if no thread is ready
    */
  def getActiveSlot () : Int = {
    // The index moves on before the read, so the first call looks at buffer 1. Only one buffer is
    // checked per call, so -1 can be returned while other buffers still hold Ready threads.
    activeBufferIdx = (activeBufferIdx + 1) % 4

    val idx = buffers(activeBufferIdx).getActiveSlot()
    if (idx == -1) -1
    else           activeBufferIdx * threadsPerBuffer + idx
  }

  /** Updates a specific thread in the thread table.
    *
    *   threadSlot          the slot containing the thread to update, in [0..threadCount]
    *   state               the new thread state
    */
  def update (threadSlot : Int, state : State.Value) : Thread = {
    // The same thread is returned with its new state, so callers can use it directly.
    apply(threadSlot).state = state
    apply(threadSlot)
  }

  /** Returns the thread at a given slot number. Should not be
    * used for updating a thread state, use `update` for this purpose.
    */
  def apply (threadSlot : Int) : Thread = {
    buffers(threadSlot / threadsPerBuffer)(threadSlot % threadsPerBuffer)
  }

  /** The threads that don't have `state`, with their slots in the whole table. */
  def threadsWithoutState (state : State.Value) : Array[(Thread, Int)] =
    buffers.zipWithIndex.flatMap { case (buffer, b) =>
      buffer.slotsWithoutState(state) map { case (thread, slot) => (thread, b * threadsPerBuffer + slot) } }

  @inline override def name = "Thread table"

  override def state : String = {
    val header = super.state
    var tmp = ""
    for (buffer <- buffers) {
      // Buffers are compared by reference. The ">" comes after the marked buffer's threads, just
      // before its separator.
      val marker = if (buffer == buffers(activeBufferIdx)) ">" else ""
      tmp += buffer.state + marker + "---\n"
    }
    header + tmp
  }

}
