/*
 * Schedules executables in a ring of slots addressed by timestamp plus latency, and tick runs the
 * current slot while canExecute is set, then advances. Each added clock makes step the least
 * common multiple of all frequencies and sets each clock's multiplier to step divided by its
 * frequency.
 */
package core

import core.commands._
import misc._

class DefaultControllerClock(
  simultaneousMsgs: Int = 100,
  maxLatency: Int = 512
) extends ControllerClock {

  var canExecute: Boolean = true

  final class Slot(size: Int) {
    val ring: Array[Executable] = new Array(size)
    var idx: Int = 0
  }

  final class SlotRing(size: Int, slotSize: Int) {
    val ring: Array[Slot] = new Array(size)
    val sizeM1: Int = size - 1

    {
      var i = 0
      while (i < size) {
        ring(i) = new Slot(slotSize)
        i += 1
      }
    }
    
    override def toString =
      ring.foldRight("|")("|" + _.idx + _)
  }

  private val commandQueue = new SlotRing(maxLatency, simultaneousMsgs)
  private var clocks: List[Clock] = List()

  var step: Long = 0
  private var tstamp = 0
  private var eventCount = 0

  /**
   * Enqueue commands
   */
  def enqueue(msg: Executable, latency: Int) = {
    // Masking with size minus one picks the slot, so with 512 slots, tstamp 10 and latency 3 use
    // slot 13, while latency 512 wraps to the current slot.
    val x = commandQueue.ring((tstamp + latency) & commandQueue.sizeM1)
    x.ring(x.idx) = msg
    x.idx += 1
    eventCount += 1
  }

  def executeCommand(executable: Executable) = {
    executable.execute
  }

  def getNextCommand: Executable = {
    val x = commandQueue.ring(tstamp & commandQueue.sizeM1)
    if (x.idx > 0) {
      // Pops the newest entry, so one slot runs in reverse order of enqueueing, and null means the
      // slot is empty.
      x.idx -= 1
      val el = x.ring(x.idx)
      eventCount -= 1
      el
    } else null
  }

  /**
   * Run queued iterations
   */
  def tick: Unit = {
    if (canExecute) {
      var executable = getNextCommand
      // Entries enqueued with latency zero while this runs land in this same slot and still run in
      // this tick.
      while (executable != null) {
        executeCommand(executable)
        executable = getNextCommand
      }
    }
    tstamp += 1
  }

  /**
   * Schedule future iteration
   */
  def @> = Clock.at(this)_

  def isActive = eventCount > 0

  override def toString = {
    s"Controller clock: step $step, " +
      s"clocks: ${clocks.length}, " +
          s"events: $eventCount\n" +
          s"Max supported latency: $maxLatency\n" +
          s"Max concurrent executable count: $simultaneousMsgs"
  }

  /**
   * Add new clock
   */
  def add(clock: Clock): ControllerClock = {

    if (clocks contains clock)
      return this

    if (clocks.isEmpty)
      step = clock.freq.toLong

    clocks ::= clock

    // Clocks of 100 and 150 give 100*150/gcd 50 = 300, so multipliers become 3 and 2.
    step = step * clock.freq / DataUtil.gcd(step, clock.freq)

    clocks.foreach(clock => {
      clock.multiplier = (step / clock.freq).toInt
    })

    this
  }
}
