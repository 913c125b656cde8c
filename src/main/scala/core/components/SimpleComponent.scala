package core.components

import core._
import core.commands._

/** A component that has fixed latency regardless of the command executed. */
abstract class SimpleComponent(latency: Int, maxCommandCount: Int)(implicit clock: Clock) extends BaseComponent(maxCommandCount) {
  def this(latency: Int, maxCommandCount: Int, clock: Clock)(implicit d: DummyImplicit) = this(latency, maxCommandCount)(clock)

  /**
   * The command's own latency is ignored; every command takes this fixed value.
   */
  override def latencyOf(executable: Executable): Int = latency
}
