/*
 * Decodes with the MIPS32 instruction set plus the MVT instructions, minus MADD, MADDU, MSUB and
 * MSUBU.
 */
package arch.mvt

import arch.mips32.MIPS32Decoder
import arch.mips32.MIPS32Instructions
import arch.mips32.instructions._
import core.instructions.InstructionSet

object MVTDecoder extends MIPS32Decoder(new InstructionSet(
  MIPS32Instructions.instructions ++ MVTInstructions.instructions: _*
) - MADD - MADDU - MSUB - MSUBU )
