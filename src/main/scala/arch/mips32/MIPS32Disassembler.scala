/*
 * Renders instructions as text, one line each with address, encoded word in hex, and the
 * instruction's string form.
 */
package arch.mips32

import core.instructions._

class MIPS32Disassembler(decoder : InstructionDecoder) extends Disassembler(decoder) {

  override final def printDisassembly(fn: String, instructions: List[Instruction]): String = {
    var tmp = s"Disassembly of $fn:\n"
    // Addresses start at 4 and rise by 4 per instruction.
    var pc = 4

    for ( instruction <- instructions ) {
      // Pads with spaces to four hex digits and zeros to eight, e.g. pc 0x10 gives "  10".
      tmp += ("    " + pc.toHexString).substring((("    " + pc.toHexString).length - 4), ("    " + pc.toHexString).length) + ": " + ("00000000" + instruction.encode.toDataI.value.toHexString).substring(("00000000" + instruction.encode.toDataI.value.toHexString).length - 8, ("00000000" + instruction.encode().toDataI.value.toHexString).length) + "  " + instruction + "\n"
      pc += 4
    }

    return tmp
  }

}
