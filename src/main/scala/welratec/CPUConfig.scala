package welratec

/**
 * Singleton object contains configurations for the CPU.
 * 
 */
object CPUConfig {

	/**
	 * Returns the word size in bytes.
	 * 
	 *  @return Word size in bytes.
	 */
	val wordSize = 4

	/**
	 * Returns the number of registers in the register file.
	 * 
	 * @return Number of registers in the register file.
	 */
	val regCount = 32

	/**
	 * Returns the number of read ports of the register file.
	 * 
	 * @return Number of read ports of the register file.
	 */
	val regRPorts = 2

	/**
	 * Returns the number of write ports of the register file.
	 * 
	 * @return Number of write ports of the register file.
	 */
	val regWPorts = 1

	/**
	 * Returns the start address of the program.
	 *
	 * @return Start address of the program.
	 */
	val startAddress = 1000

	/**
	 * Returns the load address of the program.
	 *
	 * @return Load address of the program.
	 */
	val loadAddress = 1000
}
