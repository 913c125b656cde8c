package welratec

import core.MonitoredSimulation
import core.components.BaseComponent
import core.components.CPUComponent
import arch.mips32.MIPS32Decoder
import core.components.RegisterFile
import core.components.SimpleSignalingMemory
import core.instructions.Program
import core.instructions.Address

/**
 * Wrapper class for the simulation - coordinates the CPU, memory, pipeline and clock.
 *
 * @param program The program to run
 * @param decoder The MIPS32 decoder
 */
final class Simulation(program : Program, val decoder : MIPS32Decoder) extends MonitoredSimulation[CPUComponent] {
  /** The monitor used to view executed instructions and provide the clock. */
  val insMonitor = attachController(new InstructionMonitor(decoder.instructionSet)(_)).asInstanceOf[InstructionMonitor]
  // The clock used by all components in the simulation
  implicit val clock = insMonitor.@>.Hz

  /** The memory used in the simulation. */
  val memory = new SimpleSignalingMemory(MemoryConfig.capacity,
                             wordSize = CPUConfig.wordSize,
                             readPorts = MemoryConfig.RPorts,
                             writePorts = MemoryConfig.WPorts,
                             ports = MemoryConfig.RPorts + MemoryConfig.WPorts,
                             readLatency = MemoryConfig.latency,
                             writeLatency = MemoryConfig.latency,
                             banks = 4)
  /** The register file used in the simulation. */
  val registerFile = new RegisterFile[Int](count = CPUConfig.regCount,
                              readPorts = CPUConfig.regRPorts,
                              writePorts = CPUConfig.regWPorts,
                              readLatency = 1,
                              writeLatency = 3)

  /** The pipeline used by the CPU to fetch, decode, and execute operations. */
  val pipeline = new BaseComponent(10) {
    def start() {
    }
  }

  /** The CPU component of the simulation. */
  private object cpu extends BaseComponent() with CPUComponent {
    /** Whether the CPU is currently executing something. */
    var isActive = false

    /**
     * Always loads into this simulation's memory, so callers choose only the address.
     */
    def loadProgram(address : Address, program : Program) = loadProgram(address, program, memory)

    def initialize() {
      // Clears registers 0 to regCount - 1, so no run begins with values left in the register
      // file.
      for (i <- 0 until CPUConfig.regCount) registerFile(i) = 0
      pipeline.start()
    }

    override def wordSize = CPUConfig.wordSize
    override def ISA = "4 Instructions"

    override def id = 1
    override def startAddress = new Address(CPUConfig.startAddress)

    /**
     * Each component's state goes on its own line, indented by two spaces: three lines in total.
     */
    override def state =
      List(memory, registerFile, pipeline).map(s => "  "+s.state).mkString("\n")
  }

  // Load the program into memory, initialize registers, and start the pipeline
  cpu.loadProgram(new Address(CPUConfig.loadAddress), program)
  // These statements run last in the constructor, after memory, registerFile and pipeline are
  // assigned, so cpu never sees them unset. The program is loaded before the pipeline starts.
  cpu.initialize()
}
