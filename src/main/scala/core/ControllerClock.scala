package core

import core.commands._
import misc._

/**
 * Shared controller with the default sizes: 100 commands per slot and a 512-slot latency window.
 */
object ControllerClock extends DefaultControllerClock()

trait ControllerClock extends Tickable with StringUtil {
  def add(clock: Clock): ControllerClock
  def enqueue(msg: Executable, latency: Int)
  def executeCommand(executable: Executable)
  def getNextCommand: Executable
  /**
   * While false, tick still advances time but runs no commands.
   */
  var canExecute: Boolean
  /**
   * Clocks of a given frequency on this controller; `@>.Hz` is one of the default frequency.
   */
  def @> : Int => Clock
}
