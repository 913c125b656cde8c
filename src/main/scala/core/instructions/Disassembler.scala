package core.instructions

import scala.util.Try

/**
 * Loads programs with `decoder` and lists them as instructions.
 */
abstract class Disassembler(val decoder: InstructionDecoder) {
  def loadProgram(fileName: String): Program = decoder.load(fileName)

  /** Lists the program's words up to the first outside the instruction set, so data may follow the code. */
  def genDisassembly(fileName: String): String =
    printDisassembly(fileName, loadProgram(fileName).instructions map (d => Try(new decoder.DecodeFunction()(d)))
      takeWhile (_.isSuccess) map (_.get))

  def printDisassembly(fn: String, instructions: List[Instruction]): String
}
