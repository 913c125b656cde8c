package core.instructions

/**
 * Class used to generate corresponding [[Instruction]].
 *
 * @constructor Construct a [[InstructionGenerator]] from its corresponding [[Instruction]] constructor.
 * @tparam T Type of generated [[Instruction]].
 * @param cons [[Instruction]] constructor.
 */
abstract class InstructionGenerator[T <: Instruction](val cons: () => T) {

	/**
	 * Generate an instance of corresponding [[Instruction]].
	 *
	 * @return An instance of corresponding [[Instruction]].
	 */
	final def gen(): T = {
		// Calls cons on every gen call, so each caller gets whatever instance cons returns.
		cons()
	}
}
