package core.instructions

/**
 * Class represents a 'program' composed by a sequence of [[DataA]].
 * 
 * @constructor Construct a [[Program]] from its instructions.
 * @param instructions Sequence of [[DataA]] represents instructions of the [[Program]].
 */
final class Program(val instructions: List[Data]) {
	/** Hand each word of the program to `f`, in order. */
	def writeValues(f: Data => Unit): Unit = instructions foreach f
}
