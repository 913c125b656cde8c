package core.components

import core.commands.Executor
import misc.StringUtil

/** A computer architecture component. */
trait Component[D] extends Executor with Node[D] with StringUtil {
  /** The maximum number of commands that can be concurrently executed. */
  def maxCommandCount: Int
}
