/*
 * R-format instruction base: slots rs, rt and rd name fields r1–r3, which decode and encode move
 * along with shift; by default rs and rt are read and rd is written.
 */
package arch.mips32.instructions

import core.instructions.Data
import misc.ByteDecoder
import misc.ByteEncoder

abstract class TypeRCommand(opcode: Int, fun: Int) extends MIPS32Instruction(opcode, fun) {
  /**
   * Each slot's rfsn returns the live field, so decoding changes which register the slot names.
   */
  object rs extends RegSlot(0) { override def rfsn = r1 }
  object rt extends RegSlot(1) { override def rfsn = r2 }
  object rd extends RegSlot(2) { override def rfsn = r3 }

  var r1, r2, r3, shift = 0

  override def arguments = rs2rfs(rd) + "," + rs2rfs(rs) + "," + rs2rfs(rt) + "," + shift

  override def loadRegisters: List[(RegFileSlot, RegTempSlot)] = List(rs -> rs, rt -> rt)
  override def storeRegisters: List[(RegTempSlot, RegFileSlot)] = List(rd -> rd)

  override final def description = super.description + " type R"
  final def decode(data: Data) = {

    // Fields run upward from the function bits: shift, rd, rt, rs; the opcode is not read back.
    ByteDecoder.
      skipFunctionBits.
      f(5, { a => shift = a }).
      f(5, { a => r3 = a }).
      f(5, { a => r2 = a }).
      f(5, { a => r1 = a }).
      decode(data)
  }
  final def encode(): Data = ByteEncoder.f(6, fun).
    f(5, shift).
    f(5, r3).
    f(5, r2).
    f(5, r1).
    f(6, opcode).
    encode

}
