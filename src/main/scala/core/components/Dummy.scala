package core.components

import core._

/** A dummy component. */
final class Dummy(maxCommandCount: Int = 1)(implicit clock: Clock) extends SimpleComponent(2, maxCommandCount) {
  /**
   * Taking and bumping the id together numbers instances 1, 2, 3 in creation order.
   */
  private val id = Dummies.id
  Dummies.id += 1

  /** Get the name of the component. */
  override def name: String = "dummy component " + id
}
