package gui

import core.instructions.Disassembler

/** A ConsoleFrame titled "Disassembler".
 *  
 *  @param		disassembler	the disassembler of the loaded program.
 */
final class DisassemblerFrame(disassembler: Disassembler) extends ConsoleFrame("Disassembler")
