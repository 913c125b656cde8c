package core.instructions

/**
 * Loads programs with `decoder` and lists them as instructions.
 */
abstract class Disassembler(val decoder: InstructionDecoder) {
  def loadProgram(fileName: String): Program = decoder.load(fileName)

  def genDisassembly(fileName: String): String =
    printDisassembly(fileName, loadProgram(fileName).instructions map (new decoder.DecodeFunction))

  def printDisassembly(fn: String, instructions: List[Instruction]): String
}
