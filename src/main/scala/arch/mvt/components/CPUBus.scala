/*
 * A star bus linking components that exchange BusPacket values, always named "CPU interconnect
 * bus".
 */
package arch.mvt.components

import core.Clock
import core.components.{Component, StarBus}

final class CPUBus(clock: Clock) extends StarBus[Component[BusPacket], BusPacket]("CPU interconnect bus", 10, clock)
