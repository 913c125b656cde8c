package core.instructions

/**
 * Class to represent the [[Instruction]]s understood by the [[core.components.CPU]].
 * 
 * @constructor Construct a [[InstructionSet]] from a list of its [[InstructionGenerator]]s.
 * @tparam T Type of [[Instruction]]s stored in the set.
 * @param instructions A list of all [[InstructionGenerator]]s of the [[InstructionSet]].
 */
class InstructionSet[T <: Instruction](val instructions: List[InstructionGenerator[T]]) {

	/**
	 * Constructor
	 * 
	 * @param il A sequence of [[InstructionGenerator]]s used to construct the set.
	 */
	def this(il: InstructionGenerator[T]*) {
		this(il.toList)
	}

	/**
	 * Remove an [[InstructionGenerator]] from a [[InstructionSet]].
	 * 
	 * @param ig The [[InstructionGenerator]] to exclude.
	 * @return A new [[InstructionSet]] with ig removed.
	 */
	final def -(ig: InstructionGenerator[T]): InstructionSet[T] = {
		// Removal uses equality and drops every matching generator; this set is left unchanged,
		// and an absent ig yields an equal copy.
		new InstructionSet[T](instructions.filter(ig != _))
	}

	/**
	 * Return the list of all [[Instruction.description]] of instructions in the instruction set.
	 * 
	 * @return A String object of description of all instructions gathered from [[Instruction.description]].
	 */
	override def toString(): String = {
		// Builds one instruction per generator just to read its description; an empty set gives an
		// empty string.
		instructions.map({ ig: InstructionGenerator[T] => ig.cons().description() }).mkString("\n")
	}
}
