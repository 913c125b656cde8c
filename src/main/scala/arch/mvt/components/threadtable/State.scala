/*
 * Defines the six states a thread-table entry can hold, and gives each one a readable label used
 * when a thread is printed.
 */
package arch.mvt.components.threadtable

/**
  * Represents the state of a thread.
  */
object State extends Enumeration {
  val Free, Ready, Wait, Sync, Move, Executing = Value

  /**
   * Each of the six values has its own case, so this match never fails.
   */
  def stateName(state: Value): String = state match {
    case this.Free => "Free"
    case this.Ready => "Ready for execution"
    case this.Wait => "Waiting data memory"
    case this.Sync => "Waiting synchronization"
    case this.Move => "Moving thread"
    case this.Executing => "Executing thread"
  }
}
