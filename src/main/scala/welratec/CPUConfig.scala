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
	var wordSize = 4

	/**
	 * Returns the number of registers in the register file.
	 * 
	 * @return Number of registers in the register file.
	 */
	var regCount = 32

	/**
	 * Returns the number of read ports of the register file.
	 * 
	 * @return Number of read ports of the register file.
	 */
	var regRPorts = 2

	/**
	 * Returns the number of write ports of the register file.
	 * 
	 * @return Number of write ports of the register file.
	 */
	var regWPorts = 1

	/**
	 * Returns the start address of the program.
	 *
	 * @return Start address of the program.
	 */
	var startAddress = 1000

	/**
	 * Returns the load address of the program.
	 *
	 * @return Load address of the program.
	 */
	var loadAddress = 1000
}
