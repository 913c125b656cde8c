package core.instructions

import java.io._
import scala.collection.mutable.HashMap
import misc.Logger

/**
 * An abstract class to describe common behaviors of an instruction decoder.
 *
 * @constructor Construct an instruction decoder.
 */
abstract class InstructionDecoder() {

	/**
	 * Structure to store the mappings between [[Data]] key and [[Instruction]].
	 */
	var mappings = new HashMap[Any, InstructionGenerator[_ <: Instruction]]

	/**
	 * Flag to decide whether the [[Data]] is stored in memory as Big/Little Endian.
	 */
	var littleEndian = true

	/**
	 * Return the [[InstructionSet]] acknowledgeable for this decoder.
	 *
	 * @return The [[InstructionSet]] acknowledgeable for this decoder.
	 */
	def instructionSet(): InstructionSet[_ <: Instruction]

	/**
	 * Return the [[Instruction]] converted from a [[Data]].
	 *
	 * @param data Raw data to be converted to instruction.
	 * @return Instruction converted from data.
	 */
	def decode(data: Data): Instruction

	/**
	 * Return the hash key of an [[Instruction]].
	 * 
	 * @param i The instruction to be keyed.
	 * @return Key object of the instruction.
	 */
	def instructionToKey(i: Instruction): Any

	/* Constructor: register all instructions belonging to the instruction set. */
	instructionSet.instructions.foreach(ig => mappings += instructionToKey(ig.gen) -> ig)

	/**
	 * Load a binary and return its contents as a [[Program]].
	 *
	 * @param fileName Name (and searching path) of the binary.
	 * @return The [[Program]] read from the binary.
	 */
	final def load(fileName: String): Program = {
		// DataInputStream.readByte signals end of file only by throwing EOFException, so the loop
		// below has no exit condition of its own.
		val in = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName)))
		Logger.debug("Loading program: " + fileName)

		var instructions: List[Data] = Nil
		try {
			/* Reads until the end of the stream is reached. */
			while (true) {
				// Each instruction is exactly 4 bytes; a trailing group of 1 to 3 bytes hits EOF
				// partway through and is dropped.
				val data = for(i <- 1 to 4) /* TODO: more flexible way to indicate the length of an instruction */
					yield in.readByte()
				// With littleEndian false, each group is reversed, e.g. file bytes 01 02 03 04
				// become 04 03 02 01; prepending also reverses list order until EOF.
				instructions ::= new DataA((if(littleEndian) data else data.reverse).toArray)
			}
		} catch {
			// Only EOFException ends the read normally; other IOExceptions propagate, and an empty
			// file yields a Program with no instructions.
			case e: EOFException => {
				/* Finished reading instructions. */
				instructions = instructions.reverse
			}
		} finally {
			in.close()
		}
		Logger.debug("Loaded instructions: " + instructions)
		new Program(instructions)
	}

	/**
	 * Inner function used to decode binary data into instructions.
	 */
	final class DecodeFunction extends Function[Data, Instruction] with Serializable {

		/**
		 * Apply the binary-to-instruction decoding.
		 *
		 * @param data Binary data to convert to instruction.
		 * @return Instruction converted from binary data.
		 */
		def apply(data: Data): Instruction = decode(data)
	}
}
