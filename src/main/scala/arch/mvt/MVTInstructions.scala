/*
 * Collects the MVT-specific instructions FORK, FORKI, LOCALFORK and MASTERJOIN into one
 * instruction set.
 */
package arch.mvt

import arch.mips32.instructions.MIPS32Instruction
import arch.mvt.instructions._
import core.instructions.InstructionSet

object MVTInstructions extends InstructionSet[MIPS32Instruction](
  FORK, FORKI, LOCALFORK, MASTERJOIN
)
