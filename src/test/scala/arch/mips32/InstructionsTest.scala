/*
 * Checks decoding, encoding, disassembly and behaviour of MIPS32 instructions and the MVT FORK.
 * `r` and `i` assemble words. `exec` decodes a word, writes the temporary slots rs, rt, rd, lo and
 * hi directly, and executes it. `run` mimics the pipeline: it loads the required registers from a
 * map, executes, hands any load its data, and merges the written-back slots into the map. The
 * default rd of 99 shows when an instruction leaves rd alone.
 */
package arch.mips32

import java.io.{File, FileOutputStream}

import arch.mips32.instructions.MIPS32Instruction
import arch.mvt.MVTDecoder
import core.{Clock, DefaultControllerClock}
import core.components.SimpleSignalingMemory
import core.instructions.{Address, DataA, DataI}
import org.junit.Assert._
import org.junit.Test

class InstructionsTest {
  val decoder = new MIPS32Decoder()

  /**
   * For example, `r(0x20, 4, 5, 2)` gives `4<<21 | 5<<16 | 2<<11 | 0x20 = 0x00851020`, the add
   * that the disassembly test expects.
   */
  def r(funct: Int, rs: Int, rt: Int, rd: Int, shift: Int = 0, op: Int = 0): Int =
    op << 26 | rs << 21 | rt << 16 | rd << 11 | shift << 6 | funct
  /**
   * The immediate is masked to 16 bits, so a negative offset does not overwrite the rt and rs
   * fields. For -8 the low half is 0xFFF8.
   */
  def i(op: Int, rs: Int, rt: Int, imm: Int): Int = op << 26 | rs << 21 | rt << 16 | (imm & 0xFFFF)

  /** Decode `word`, set rs, rt, rd (lo and hi 0) and pc, execute; gives the instruction. */
  def exec(word: Int, rs: Int = 0, rt: Int = 0, rd: Int = 99, pc: Int = 0x104): MIPS32Instruction = {
    val instruction = decoder.decode(DataI(word))
    // Slot order is rs, rt, rd, lo, hi. `rt` and `loHi` below read slots 1, 3 and 4.
    instruction.regs = Array(rs, rt, rd, 0, 0)
    instruction.pc = pc
    instruction.execute()
    instruction
  }
  def rd(word: Int, rs: Int = 0, rt: Int = 0): Int = exec(word, rs, rt).regs(2)
  def rt(word: Int, rs: Int = 0, rt: Int = 0): Int = exec(word, rs, rt).regs(1)
  def pc(word: Int, rs: Int = 0, rt: Int = 0): Int = exec(word, rs, rt).pc
  def loHi(word: Int, rs: Int, rt: Int): (Int, Int) = { val x = exec(word, rs, rt); (x.regs(3), x.regs(4)) }

  /** Run `word` as the pipeline does: load its registers from `file`, execute, hand a load `data`, store. */
  def run(word: Int, file: Map[Int, Int], data: Int = 0): Map[Int, Int] = {
    val x = decoder.decode(DataI(word))
    // Registers missing from the map read as 0. Keys 32 and 33 hold lo and hi in the
    // multiply-accumulate test.
    x.getRequiredRegisters.foreach { case (f, t) => x.regs(t.value) = file.getOrElse(f.value, 0) }
    x.execute()
    // The load handler runs before write back is collected, so the loaded value reaches its slot
    // in time.
    x.loadMemory().foreach(_._3(data))
    // Registers the instruction does not write keep their values from `file`.
    file ++ x.storeRegisters().map { case (t, f) => f.value -> x.regs(t.value) }
  }

  /**
   * There is one word per encoding format, plus FORK through MVTDecoder. Each must decode to its
   * mnemonic and encode back to the same word.
   */
  @Test def decodeThenEncodeGivesBackTheWordForEachFormat(): Unit = {
    val words = List(
      (decoder, r(0x20, 4, 5, 2), "ADD"), // R
      (decoder, i(0x09, 29, 29, -8), "ADDIU"), // I
      (decoder, 0x08000100, "J"), // J
      (decoder, i(0x01, 4, 0x11, 3), "BGEZAL"), // REGIMM
      (decoder, r(0x20, 4, 0, 2, op = 0x1c), "CLZ"), // SPECIAL2
      (MVTDecoder, r(48, 4, 0, 0, op = 0x1c), "FORK"))
    for ((d, word, name) <- words) {
      val instruction = d.decode(DataI(word))
      assertEquals(name, instruction.name)
      assertEquals(name, DataI(word), instruction.encode())
    }
  }

  @Test def undecodableDataIsRefused(): Unit = {
    // The first word has all six opcode bits set. The second value is only three bytes long.
    for ((data, message) <- List((DataI(0xFC000000), "Invalid instruction key"), (DataA(Array[Byte](1, 2, 3)), "Invalid data")))
      try { decoder.decode(data); fail(data + " decoded") }
      catch { case e: Exception => assertTrue(e.getMessage, e.getMessage.startsWith(message)) }
  }

  @Test def loadedFileIsDisassembledWordByWord(): Unit = {
    val file = File.createTempFile("program", ".bin")
    file.deleteOnExit()
    val out = new FileOutputStream(file)
    // add $v0,$a0,$a1; jr $ra; then two bytes short of a word, which are dropped
    out.write(Array(0x20, 0x10, 0x85, 0x00, 0x08, 0x00, 0xe0, 0x03, 0x01, 0x02).map(_.toByte))
    out.close()
    assertEquals(List(DataI(0x00851020), DataI(0x03e00008)), decoder.load(file.getPath).instructions.map(_.toDataI))
    val lines = new MIPS32Disassembler(decoder).genDisassembly(file.getPath).split("\n").toList
    // The first line of the listing is dropped.
    assertEquals(List("   4: 00851020  add     $v0,$a0,$a1,0", "   8: 03e00008  jr      $ra"), lines.tail)
  }

  @Test def signedAddsLeaveRdOnOverflowWhileUnsignedOnesWrap(): Unit = {
    // Signed ADD of 0x7fffffff and 1 overflows, so rd keeps 99. -1 + -1 = -2 does not overflow,
    // and ADDU wraps to `Int.MinValue`.
    assertEquals(99, rd(r(0x20, 1, 2, 3), 0x7fffffff, 1))
    assertEquals(-2, rd(r(0x20, 1, 2, 3), -1, -1))
    assertEquals(Int.MinValue, rd(r(0x21, 1, 2, 3), 0x7fffffff, 1))
    assertEquals(99, rd(r(0x22, 1, 2, 3), Int.MinValue, 1)) // SUB
    assertEquals(55, exec(i(0x08, 1, 2, 1), 0x7fffffff, 55).regs(1)) // ADDI
    assertEquals(Int.MinValue, rt(i(0x09, 1, 2, 1), 0x7fffffff)) // ADDIU
    // through the register file: the overflowing ADD stores rd's old value back
    assertEquals(9, run(r(0x20, 8, 9, 10), Map(8 -> 0x7fffffff, 9 -> 1, 10 -> 9))(10))
  }

  @Test def loadsExtendTheByteBySignOrByZero(): Unit = {
    val memory = new SimpleSignalingMemory(0x200)(new Clock(100)(new DefaultControllerClock()))
    memory(Address(0x104)) = 0xFF.toByte
    for ((op, expected) <- List((0x20, -1), (0x24, 0xFF))) { // LB, LBU
      // The address is 0x108 − 4 = 0x104, the byte set above. LB gives -1, while LBU gives 0xFF.
      val load = exec(i(op, 1, 2, -4), rs = 0x108)
      val Some((address, size, handler)) = load.loadMemory()
      handler(memory(address, size).toDataI.value)
      assertEquals(expected, load.regs(1))
    }
  }

  @Test def storesWriteRtsValueAtRsPlusOffset(): Unit = {
    // SW writes 4 bytes at 0x100 + 12 = 0x10c. SB writes 1 byte at 0x100 − 2 = 0xfe, and the value
    // comes back unmasked as 0x1234.
    assertEquals(Some((Address(0x10c), 4, -5)), exec(i(0x2b, 1, 2, 12), rs = 0x100, rt = -5).storeMemory()) // SW
    assertEquals(Some((Address(0xfe), 1, 0x1234)), exec(i(0x28, 1, 2, -2), rs = 0x100, rt = 0x1234).storeMemory()) // SB
  }

  @Test def conditionalMovesDependOnRt(): Unit = {
    assertEquals(List(5, 99, 99, 5), List(
      rd(r(0x0b, 1, 2, 3), 5, 1), rd(r(0x0b, 1, 2, 3), 5, 0), // MOVN
      rd(r(0x0a, 1, 2, 3), 5, 1), rd(r(0x0a, 1, 2, 3), 5, 0))) // MOVZ
    assertEquals(9, run(r(0x0a, 8, 9, 10), Map(8 -> 5, 9 -> 1, 10 -> 9))(10)) // rd's old value is stored back
  }

  @Test def branchesTargetTheirInstructionPlusTheOffsetWhenTaken(): Unit = {
    // the instruction is at 0x100, pc already points past it
    val beq = i(0x04, 1, 2, 3)
    // A taken branch targets 0x100 + 3 × 4 = 0x10c. A branch not taken leaves pc at 0x104.
    assertEquals(List(0x10c, 0x104), List(pc(beq, 7, 7), pc(beq, 7, 8)))
    assertEquals(List(0xfc, 0x104), List(pc(i(0x05, 1, 2, -1), 7, 8), pc(i(0x05, 1, 2, -1), 7, 7))) // BNE
    val regimm = (rt: Int) => i(0x01, 1, rt, 2)
    assertEquals(List(0x108, 0x104), List(pc(regimm(0x01), 0), pc(regimm(0x01), -1))) // BGEZ
    assertEquals(List(0x108, 0x104), List(pc(regimm(0x00), -1), pc(regimm(0x00), 0))) // BLTZ
    assertEquals(List(0x108, 0x104), List(pc(i(0x07, 1, 0, 2), 1), pc(i(0x07, 1, 0, 2), 0))) // BGTZ
    assertEquals(List(0x108, 0x104), List(pc(i(0x06, 1, 0, 2), 0), pc(i(0x06, 1, 0, 2), 1))) // BLEZ
    // Offset 5 gives 0x100 + 20 = 0x114. The link 0x108 goes into the rt slot.
    val bgezal = exec(i(0x01, 1, 0x11, 5), rs = 3)
    assertEquals((0x114, 0x108), (bgezal.pc, bgezal.regs(1)))
  }

  @Test def jumpsComputeTheirTargetsAndLinks(): Unit = {
    // Index 0x100 shifted left by 2 gives 0x400, under pc's top four bits 0x1. The JAL link
    // 0x10000108 goes into the rd slot.
    assertEquals(0x10000400, exec(0x08000100, pc = 0x10000104).pc) // J
    val jal = exec(0x0c000100, pc = 0x10000104)
    assertEquals((0x10000400, 0x10000108), (jal.pc, jal.regs(2)))
    val jalr = exec(r(0x09, 1, 0, 31), rs = 0x2000)
    assertEquals((0x2000, 0x108), (jalr.pc, jalr.regs(2)))
    assertEquals(0x3000, pc(r(0x08, 31, 0, 0), 0x3000)) // JR
  }

  @Test def multiplyAndDivideFillLoAndHi(): Unit = {
    // 0x10000 × 0x10000 = 2^32, so lo is 0 and hi is 1. Unsigned 0xFFFFFFFF squared gives lo 1 and
    // hi 0xFFFFFFFE, which is -2. -7 / 2 gives quotient -3 and remainder -1. Unsigned 0xFFFFFFFF /
    // 2 gives 0x7fffffff remainder 1.
    assertEquals((0, 1), loHi(r(0x18, 1, 2, 0), 0x10000, 0x10000)) // MULT
    assertEquals((-8, -1), loHi(r(0x18, 1, 2, 0), -4, 2))
    assertEquals((1, -2), loHi(r(0x19, 1, 2, 0), -1, -1)) // MULTU
    assertEquals((-3, -1), loHi(r(0x1a, 1, 2, 0), -7, 2)) // DIV
    assertEquals((0x7fffffff, 1), loHi(r(0x1b, 1, 2, 0), -1, 2)) // DIVU
  }

  @Test def multiplyAccumulateReadsRtAndCarriesBetweenLoAndHi(): Unit = {
    def loHi(fun: Int, file: Map[Int, Int]) = { val m = run(r(fun, 8, 9, 0, op = 0x1c), file); (m(32), m(33)) }
    // For MADD, hi:lo 0:0xFFFFFFFF plus 1 carries to lo 0, hi 1. For MSUB, hi:lo 1:0 minus 6
    // borrows to lo 0xFFFFFFFA, hi 0.
    assertEquals((0, 1), loHi(0x00, Map(8 -> 1, 9 -> 1, 32 -> -1))) // MADD
    assertEquals((0, 2), loHi(0x01, Map(8 -> -1, 9 -> 2, 32 -> 2))) // MADDU
    assertEquals((-6, 0), loHi(0x04, Map(8 -> 2, 9 -> 3, 33 -> 1))) // MSUB
    assertEquals((2, 0), loHi(0x05, Map(8 -> -1, 9 -> 2, 33 -> 2))) // MSUBU
  }

  @Test def unalignedLoadsKeepRtsOtherBytes(): Unit = {
    // The word 0x11223344 at 16: lwl at 17 fills rt's upper two bytes, lwr at 18 its lower two.
    assertEquals(0x3344FFFF, run(i(0x22, 0, 10, 17), Map(10 -> -1), 0x11223344)(10))
    assertEquals(0xFFFF1122, run(i(0x26, 0, 10, 18), Map(10 -> -1), 0x11223344)(10))
  }

  @Test def shiftsByAmountOrRegister(): Unit = {
    assertEquals(0x80000000, rd(r(0x00, 1, 0, 3, shift = 31), 1)) // SLL
    assertEquals(0x40000000, rd(r(0x02, 1, 0, 3, shift = 1), 0x80000000)) // SRL
    assertEquals(0xC0000000, rd(r(0x03, 1, 0, 3, shift = 1), 0x80000000)) // SRA
    // The amount 33 masked to 5 bits is 1, so 2 << 1 = 4.
    assertEquals(4, rd(r(0x04, 1, 2, 3), 2, 33)) // SLLV, amount masked to 5 bits
    assertEquals(0x7fffffff, rd(r(0x06, 1, 2, 3), -1, 1)) // SRLV
    assertEquals(-1, rd(r(0x07, 1, 2, 3), -2, 1)) // SRAV
  }

  @Test def countLeadingOnesAndZeros(): Unit = {
    val clo = r(0x21, 1, 0, 3, op = 0x1c)
    val clz = r(0x20, 1, 0, 3, op = 0x1c)
    // CLO counts 4 leading ones in 0xF0000000. CLZ of 0 and CLO of -1 both give 32.
    assertEquals(List(4, 32, 0), List(rd(clo, 0xF0000000), rd(clo, -1), rd(clo, 1)))
    assertEquals(List(15, 32, 0), List(rd(clz, 0x00010000), rd(clz, 0), rd(clz, -1)))
  }

  @Test def namesAreMnemonics(): Unit = {
    // Every generator in both instruction lists must give an all-uppercase name.
    for (g <- MIPS32Instructions.instructions ++ arch.mvt.MVTInstructions.instructions) {
      val name = g.gen().name
      assertTrue(name, name.matches("[A-Z]+"))
    }
  }

  @Test def onlyTheAllZeroWordIsListedAsNop(): Unit = {
    // A shift with nonzero operands is listed as `sll`, even with funct 0.
    assertEquals(List("nop", "sll     $t2,$t1,$zero,2"), List(0, r(0, 9, 0, 10, 2)).map(w => decoder.decode(DataI(w)).toString))
  }
}
