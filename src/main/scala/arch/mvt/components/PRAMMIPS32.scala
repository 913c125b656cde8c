/*
 * Builds one core from the global configuration objects and starts it. Its name prefixes the names
 * of its register files, data buffer and memories. The core joins the shared bus through a bus
 * buffer registered under its id. The pipeline gets the integer register file, the data buffer,
 * both memories and the memory hash. The thread table controller gets both register files and the
 * bus buffer. The two `start` calls come last, once every component exists.
 */
package arch.mvt.components

import arch.mips32.MIPS32
import arch.mvt.MVTDecoder
import arch.mvt.components.threadtable.{ThreadTable, ThreadTableController}
import core.Clock
import core.components.{BaseComponent, CPUComponent, SimpleSignalingMemory}
import core.instructions.Address
import simulator.{CPUConf, DataMemoryConf, InstructionMemoryConf}

/**
 * One MVT core: its thread table and controller, register files, data buffer, bus buffer,
 * instruction and data memories, and the pipeline running its threads.
 */
final class PRAMMIPS32(val id: Int, bus: CPUBus)(implicit clock: Clock) extends BaseComponent(CPUConf.maxCommandCount) with CPUComponent {
  /**
   * For example, core 1 names its integer register file "Core 1 registers".
   */
  override def name: String = "Core " + id

  var isActive = true
  /**
   * This is 1024 by default. The first thread starts one word before it.
   */
  def startAddress = new Address(InstructionMemoryConf.loadAddress)
  def wordSize: Int = MIPS32.registerSize
  def ISA(): String = "MIPS32 with MVT extensions"

  /**
   * Holds a register set of `MIPS32.registerCount` registers for each of `CPUConf.threadCount`
   * thread slots. The FP file below has the same ports and latency.
   */
  val registerFile = new MIPS32RegisterFile[Int](name + " registers", CPUConf.registerReadPorts, CPUConf.registerWritePorts,
    MIPS32.registerCount, CPUConf.threadCount, CPUConf.registerLatency, CPUConf.maxCommandCount, clock)
  val registerFileFP = new MIPS32RegisterFile[Double](name + " FP registers", CPUConf.registerReadPorts, CPUConf.registerWritePorts,
    MIPS32.fpRegisterCount, CPUConf.threadCount, CPUConf.registerLatency, CPUConf.maxCommandCount, clock)
  val dataBuffer = new DataBuffer(name + " data buffer", CPUConf.threadCount, CPUConf.registerReadPorts,
    CPUConf.registerWritePorts, CPUConf.registerLatency, clock)

  /**
   * Has `CPUConf.threadCount` slots, 8 by default. Its buffers are reset straight after it is
   * built.
   */
  val threadTable = new ThreadTable(CPUConf.threadCount, CPUConf.threadTableLatency, clock)
  threadTable.buffers foreach (_.reset())
  val busBuffer = new BusBuffer(id, CPUConf.busBufferCapacity, bus, CPUConf.busLatency, clock)
  val threadTableController = new ThreadTableController(id, CPUConf.coreCount, busBuffer, threadTable,
    registerFile, registerFileFP, CPUConf.threadTableLatency, clock)

  val instructionMemory = new SimpleSignalingMemory(InstructionMemoryConf.capacity,
    readPorts = InstructionMemoryConf.ports, writePorts = InstructionMemoryConf.ports,
    ports = InstructionMemoryConf.ports, readLatency = InstructionMemoryConf.latency,
    writeLatency = InstructionMemoryConf.latency, name = name + " instruction memory")
  /**
   * `ports` is the sum of the read and write ports, 4 + 4 = 8 by default. StorageComponent's
   * combined limit therefore fails only when the read or the write limit fails too.
   */
  val dataMemory = new SimpleSignalingMemory(DataMemoryConf.capacity,
    readPorts = DataMemoryConf.readPorts, writePorts = DataMemoryConf.writePorts,
    ports = DataMemoryConf.readPorts + DataMemoryConf.writePorts, readLatency = DataMemoryConf.latency,
    writeLatency = DataMemoryConf.latency, banks = DataMemoryConf.banks, name = name + " data memory")
  /**
   * Every core builds this from the same settings, so all cores agree on which core owns an
   * address. With 2 cores and 256-byte blocks, 0–255 belong to core 0, 256–511 to core 1, and 512
   * to core 0 again.
   */
  val memHash = new MemoryHashFunction(CPUConf.coreCount, DataMemoryConf.blockSize)

  val pipeline = new MIPSPipeline(id, MVTDecoder, threadTable, threadTableController, registerFile, dataBuffer,
    instructionMemory, dataMemory, memHash, CPUConf.maxCommandCount, CPUConf.pipelineLatency)

  // The class body runs top to bottom, so a `start` placed earlier would see the vals declared
  // after it still null.
  threadTableController.start()
  pipeline.start()
}
