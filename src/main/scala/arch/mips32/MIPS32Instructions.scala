/*
 * Lists the MIPS32 instructions available for decoding and lookup.
 */
package arch.mips32

import arch.mips32.instructions._
import core.instructions._

/**
 * MIPS32Decoder's no-argument constructor uses this set.
 */
object MIPS32Instructions extends InstructionSet[MIPS32Instruction](
  ADDI, ADDIU, ADD, ADDU, ANDI, AND,
  BEQ, BGEZAL, BGEZ, BGTZ,
  BLEZ, BLTZAL, BLTZ, BNE,
  CLO, CLZ,
  DIV, DIVU,
  JALR, JAL, JR, J,
  LB, LBU, LH, LHU, LUI, LWL, LWR, LW,
  MADD, MADDU, MFHI, MFLO, MOVN, MOVZ, MSUB, MSUBU, MTHI, MTLO, MUL, MULT, MULTU,
  NOR,
  ORI, OR,
  SB, SH, SLL, SLLV, SLTI, SLTIU, SLT, SLTU, SRA, SRAV, SRL, SRLV, SUB, SUBU, SW,
  XORI, XOR
) {}
