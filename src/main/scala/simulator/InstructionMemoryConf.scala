package simulator

/** The configuration of the instruction memory of each core. */
object InstructionMemoryConf {
  var capacity = 65536
  /** Where programs are loaded; the first thread starts there. */
  var loadAddress = 1024
  var latency = 1
  var ports = 8
}
