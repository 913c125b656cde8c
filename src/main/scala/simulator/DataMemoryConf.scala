package simulator

/** The configuration of the data memory of each core. */
object DataMemoryConf {
  var capacity = 65536
  var latency = 2
  var readPorts = 4
  var writePorts = 4
  var banks = 1
  /** Consecutive blocks of this many bytes belong to consecutive cores. */
  var blockSize = 256
}
