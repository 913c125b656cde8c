package simulator

/** The configuration of the MVT cores. */
object CPUConf {
  var coreCount = 2
  /** Thread slots per core, a multiple of four. */
  var threadCount = 8
  var pipelineLatency = 1
  var registerLatency = 1
  var registerReadPorts = 8
  var registerWritePorts = 8
  var threadTableLatency = 1
  var busLatency = 1
  var busBufferCapacity = 16
  var maxCommandCount = 1000
}
