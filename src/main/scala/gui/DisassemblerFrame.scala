package gui

import core.instructions.Disassembler

/** A ConsoleFrame titled "Disassembler".
 *  
 *  @param		disassembler	the disassembler of the loaded program.
 */
final class DisassemblerFrame(val disassembler: Disassembler) extends ConsoleFrame("Disassembler")
