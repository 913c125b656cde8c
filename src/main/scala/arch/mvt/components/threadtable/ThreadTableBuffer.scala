package arch.mvt.components.threadtable

import misc.Logger

/** A small buffer local to a thread table, holding
  * a subset of the whole table's threads.
  *
  *   threadCount             amount of slots in the buffer, overall
  */
class ThreadTableBuffer (threadCount : Int) {

  /* The thread slots.
   * TODO initialize empty
   */
  private val threadBuffer = Array.ofDim[Thread](threadCount)

  /** Updates a specific thread in the ThreadTableBuffer.
    *
    *   threadSlot          the slot containing the thread to update, in [0..threadCount]
    *   thread              the updated thread instance
    */
  final def update (threadSlot : Int, thread : Thread) : Unit = {
    threadBuffer(threadSlot) = thread
  }

  final def apply (threadSlot : Int) : Thread = {
    threadBuffer(threadSlot)
  }

  /** Returns the threads that don't have the specified state, along
    * with their slot number.
    * @return                a sub-array of the threadBuffer
    */
  final def slotsWithoutState (state : State.Value) : Array[(Thread, Int)] = {
    // Each pair is (thread, slot), where slot is the index inside this buffer, not inside the
    // whole table.
    threadBuffer.zipWithIndex.filter(_._1.state != state)
  }

  /** Switches all "Sync" threads to "Ready" state. */
  final def synchronizeThreads () : Unit = {
    for (thread <- threadBuffer)
      if (thread.state == State.Sync)
        thread.state = State.Ready
  }

  /** Determines if the thread buffer has free slots.
    * @return                true if at least one slot is free, false otherwise
    */
  final def hasFreeSlots () : Boolean = {
    threadBuffer.exists(thread => thread.state == State.Free)
  }

  /** Determines if the thread buffer still has active threads, ie that are in "Ready" or
    * "Executing" state.
    * @return                false if there is no active thread, true otherwise
    */
  final def hasActiveThreads () : Boolean = {
    threadBuffer.exists(thread =>
      thread.state == State.Ready ||
      thread.state == State.Executing)
  }

  /** Adds a thread in a free slot of the buffer.
    *
    *   thread              the thread to insert
    * @return                the position of the thread in the buffer
    */
  final def add (thread : Thread) : Int = {
    // The lowest-numbered free slot is used. When no slot is free, -1 is returned unchanged, so
    // callers must test for it.
    val freeSlot = threadBuffer.indexWhere(_.state == State.Free)

    // Ensure that the buffer isn't full
    if (freeSlot != -1) {
      threadBuffer(freeSlot) = thread
      Logger.debug(s"Thread ${thread.id} added to thread table.")
    } else {
      Logger.debug(s"Error: thread table's buffer full, thread ${thread.id} discarded")
    }

    freeSlot
  }

  /** Returns a thread that is ready to execute, if any.
    * @return                the slot containing the thread, -1 if no thread is ready
    */
  final def getActiveSlot () : Int = {
    // Marking the thread Executing claims it, so the next call won't hand out the same slot. The
    // lowest ready slot wins.
    val idx = threadBuffer.indexWhere(_.state == State.Ready)
    if (idx != -1)
      threadBuffer(idx).state = State.Executing
    idx
  }

  /** Resets the table to a clean state, with no active threads. */
  final def reset () : Unit = {
    // Must run before any other query on this buffer, because the array starts out holding null
    // and every state check dereferences the slot.
    for (i <- 0 until threadCount)
      threadBuffer(i) = new Thread()
  }

  /** The state of the buffer, as a string. */
  final def state () : String = {
    var tmp = ""
    // Free slots are left out, so a buffer with no threads in use prints an empty string.
    for ((thread, slot) <- slotsWithoutState(State.Free))
      tmp += s"$slot: $thread\n"
    tmp
  }

}
