/*
 * Abstract simulation whose type parameter is restricted to CPU components.
 */
package core

import core.components._

abstract class CPUSimulation[C <: CPUComponent] extends Simulation
