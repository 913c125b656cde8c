package core.components

import core.instructions.InstructionDecoder

/**
 * Adds decoding of fetched words to a plain memory component.
 */
trait InstructionMemory extends MemoryComponent {
  /** Get the ISA decoder. */
  def decoder: InstructionDecoder

  /** Get the size of a word in bytes. */
  def wordSize: Int
}
