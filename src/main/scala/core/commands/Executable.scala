package core.commands

import misc.StringUtil

/**
 * Instances of subclasses of this trait are enqueued at their `Executor`.
 */

trait Executable extends StringUtil {
  def execute (): Unit
  val executor: Executor
  def description: String
  def name: String
  def latency: Int
  var canRun: Boolean
  def run(): Executable
  def reset():Unit
  // This runs during construction, so `executor` must already be set before subclass fields are.
  executor enqueue this
}
