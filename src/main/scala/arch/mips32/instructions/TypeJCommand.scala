/*
 * J-format instruction base: decode fills the 26-bit index, and encode packs it under the 6-bit
 * opcode.
 */
package arch.mips32.instructions

import core.instructions.Data
import misc.ByteEncoder
import misc.ByteDecoder

abstract class TypeJCommand(opcode: Int) extends MIPS32Instruction(opcode, 0) {
 var index = 0
  // The index counts words, so shifting by 2 prints a byte address, e.g. index 0x100 shows 0x400.
  override final def arguments = "0x" + (index << 2).toHexString
  
  override final def description = super.description + " type J"
  final def encode(): Data = {
    ByteEncoder.f(26,index).
    f(6,opcode).
    encode
  }

  final def decode(data: Data) = {
    ByteDecoder.
      f(26, { a => index = a }).
      decode(data)
  }
}
