/*
 * Shows the decoder's instruction set as text, set once when built.
 */
package gui

final class InstructionSetFrame(outer: CPUSimuGUI)
    extends ConsoleFrame("Instruction set", columnCount=50, rowCount=55) {
  updateText(outer.decoder.instructionSet toString)
}
