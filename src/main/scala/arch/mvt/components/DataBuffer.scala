/*
 * An Int register file with maxThreadCount entries, given ports and latency, and 2 where
 * MIPS32RegisterFile passes maxCommandCount.
 */
package arch.mvt.components

import core.Clock
import core.components._

final class DataBuffer(name: String,
                       maxThreadCount: Int,
                       readPorts: Int,
                       writePorts: Int,
                       latency: Int,
                       clock: Clock)
  extends RegisterFile[Int](name, maxThreadCount, readPorts, writePorts, latency, 2, clock)
