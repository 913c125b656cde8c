/*
 * Decodes 32-bit MIPS words into instruction objects by deriving an (opcode, fun) key and looking
 * it up in the inherited mappings table. instructionToKey builds the same pair from an
 * instruction's own fields, so decoded words and instruction instances share one key shape.
 * Construction also scans every generator once to record the most registers any instruction reads
 * or writes.
 */
package arch.mips32

import arch.mips32.instructions.MIPS32Instruction
import core.instructions._
import misc.Logger

class MIPS32Decoder(override val instructionSet : InstructionSet[MIPS32Instruction]) extends InstructionDecoder {

  /**
   * Largest loadRegisters count among all instructions; fixed after construction.
   */
  var maxRPorts = 0
  var maxWPorts = 0

  // gen() builds a throwaway instance only to query its register lists.
  instructionSet.instructions.map(g => g.gen()).foreach(instruction => {
    maxRPorts = math.max(maxRPorts, instruction.loadRegisters().length)
    maxWPorts = math.max(maxWPorts, instruction.storeRegisters().length)
  })

  Logger.debug(() => "Read ports needed: " + maxRPorts)
  Logger.debug(() => "Write ports needed: " + maxWPorts)

  def this() = {
    this(MIPS32Instructions)
  }

  final override def decode(data : Data) : MIPS32Instruction = {
    assert(data != null)

    val key = data match {
      case dii : DataI => {
        val value = dii.value
        val opcode = (value >> 26) & 0x3F
        // Key is (opcode, fun): opcodes 0x00 and 0x1c take the low six bits, opcode 1 bits 20..16,
        // all others 0. Example: 0x00851020 gives (0, 0x20).
        val fun = if(opcode != 0x00 && opcode != 0x1c) {
          if(opcode == 1) {
            (value >> 16) & 0x1F
          } else {
            0
          }
        } else {
          (value & 0x3F)
        }

        (opcode, fun)
      }
      case daa : DataA => {
        // A four-element DataA is converted to DataI and decoded again; any other length is
        // rejected.
        if(daa.value.length == 4) {
          return decode(daa.toDataI)
        } else {
          throw new Exception("Invalid data to decode")
        }
      }
      case _ => {
        throw new Exception("Invalid data to decode")
      }
    }

    if(mappings.contains(key)) {
      // gen() gives a new instance per call, which then fills its fields from data.
      val instruction = mappings(key).gen().asInstanceOf[MIPS32Instruction]
      instruction.decode(data)
      return instruction
    } else {
      throw new Exception("Invalid instruction key " + key)
    }

  }

  final override def instructionToKey(instruction : Instruction) : Any = {
    val i = instruction.asInstanceOf[MIPS32Instruction]
    (i.opcode, i.fun)
  }

}
