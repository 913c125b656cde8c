package core.components

import core.Clock

import scala.collection.mutable

/**
 * An interconnect joining its nodes, each under its id, to one center.
 *
 * @tparam N The type of the nodes.
 * @tparam D The type of the data the nodes exchange.
 */
class StarBus[N <: Node[D], D](override val name: String, latency: Int, clock: Clock)
  extends SimpleComponent(latency, 1, clock) {
  /** The nodes on the bus, by id. */
  val nodes: mutable.Map[Int, N] = mutable.Map()
}
