package welratec

/**
 * Singleton object contains configurations for the memory.
 * 
 */
object MemoryConfig {

	/**
	 * Return the capacity of the memory space (in bytes).
	 * 
	 * @return The capacity of the memory space (in bytes).
	 */
	var capacity = 65536

	/**
	 * Return the number of read ports of the memory.
	 * 
	 * @return The number of read ports of the memory.
	 */
	var RPorts = 2

	/**
	 * Return the number of write ports of the memory.
	 * 
	 * @return The number of write ports of the memory.
	 */
	var WPorts = 1

	/**
	 * Return the latency (in clock period) of acquiring data from the memory.
	 * 
	 * @return The latency (in clock period) of acquiring data from the memory.
	 */
	var latency = 2
}
