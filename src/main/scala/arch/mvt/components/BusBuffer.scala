/*
 * A buffered bus node that enters itself in the bus's node map under its id when built, and can
 * send one packet to every node in that map.
 */
package arch.mvt.components

import core.Clock
import core.components._

final class BusBuffer(override val id: Int,
                      override val queueCapacity: Int,
                      val bus: CPUBus,
                      latency: Int,
                      clock: Clock) extends BaseComponent(latency, clock) with Buffer[BusPacket] {
  // Register this buffer as a node on the bus
  bus.nodes(id) = this

  /**
   * Sends to each node in the map, this one included, and passes this buffer's id as the sender.
   */
  def broadcast(data: BusPacket): Unit = bus.nodes.foreach { case (_, node) => node.receive(data, id) }
}
