package arch.mips32.instructions

import arch.mips32.MIPS32
import core.instructions.Address

object LWR extends InstructionGenerator(
  new MemoryCommand(0x26) {
    override def getAddress(regs: Array[Int]) = new Address(regs(0) + immSigned)
    // rt is read too, since the bytes above the loaded ones keep its value.
    override def loadRegisters = List(rs2rfs_rts(rs -> rs), rs2rfs_rts(rt -> rt))
    override def loadMemory = {
      val addr = address
      // Low two address bits give the byte offset; e.g. 0x1007 yields offset 3 and aligned word
      // 0x1004.
      val byteOffset = addr.toInt & 0x3
      val alignedAddress = addr - byteOffset

      load2sload(alignedAddress, MIPS32.registerSize, (data: Int) => {
        val pad = rs2val(rt) & ~(-1 >>> (byteOffset * 8))
        // Shifting right by byteOffset*8 moves the wanted bytes down; offset 3 shifts by 24.
        rt := (data >>> (byteOffset * 8)) | pad
      })
    }
  }
)
