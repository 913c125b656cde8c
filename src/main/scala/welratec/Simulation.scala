package welratec

import arch.mips32.instructions.MIPS32Instruction
import core.{Clock, MonitoredSimulation}
import core.components.BaseComponent
import core.components.CPUComponent
import arch.mips32.MIPS32Decoder
import core.components.RegisterFile
import core.components.SimpleSignalingMemory
import core.instructions.Program
import core.instructions.{Address, Data, DataA, DataI}

object Simulation {
  /** A component running chains of commands, as tests.TestCommands does. */
  final class Pipeline2[S, T, R](implicit clock: Clock) extends BaseComponent()
}

/**
 * Wrapper class for the simulation - coordinates the CPU, memory, pipeline and clock.
 *
 * @param program The program to run
 * @param decoder The MIPS32 decoder
 */
final class Simulation(program : Program, val decoder : MIPS32Decoder) extends MonitoredSimulation[CPUComponent] {
  /** The monitor used to view executed instructions and provide the clock. */
  val insMonitor = attachController(new InstructionMonitor(decoder.instructionSet)(_))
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
  val registerFile = new RegisterFile[Int](regCount = CPUConfig.regCount,
                              readPorts = CPUConfig.regRPorts,
                              writePorts = CPUConfig.regWPorts,
                              latency = 1,
                              maxCommandCount = 10)

  /** The pipeline used by the CPU to fetch, decode, and execute operations. */
  val pipeline = new BaseComponent(10) {
    def start() {
      cpu.isActive = true
      fetch(CPUConfig.startAddress)
    }

    /**
     * Fetch the word at `pc`, decode it, read its registers, execute it, access memory and write
     * back, then go on at the instruction's new pc. A word outside the instruction set stops the CPU.
     */
    def fetch(pc: Int) {
      memory.read.init(new Address(pc), CPUConfig.wordSize) :=> value { word: Option[Data] =>
        val instruction = try { decoder.decode(word.get) } catch { case _: Exception => null }
        if (instruction == null) cpu.isActive = false
        else {
          instruction.pc = pc
          instruction.updatePC(CPUConfig.wordSize)
          val loads = instruction.loadRegisters() map { case (file, temp) =>
            registerFile.read.init(file.value) :=> value { v: Int => instruction.regs(temp.value) = v }
          }
          val writeBack = value { i: MIPS32Instruction =>
            i.storeRegisters() foreach { case (temp, file) => registerFile.write.init(file.value, i.regs(temp.value)) }
            fetch(i.pc)
          } @@ 1 @@ "WriteBack"
          val execute = value(() => {
            instruction.execute()
            instruction.storeMemory() foreach { case (address, size, v) =>
              memory.write.init(address, new DataA(new DataI(v).toDataA.value take size))
            }
            instruction.loadMemory() match {
              case Some((address, size, handler)) =>
                memory.read.init(address, size) :=> value { data: Option[Data] =>
                  data foreach (d => handler(d.toDataI.value))
                  instruction
                } :=> writeBack
              case None => writeBack init instruction
            }
          }) @@ 1 @@ "Execute"
          if (loads.isEmpty) execute.init() else execute.dependsOn(loads: _*)
        }
      }
    }
  }

  /** The CPU component of the simulation. */
  private object cpu extends BaseComponent() with CPUComponent {
    /** Whether the CPU is currently executing something. */
    var isActive = false

    /**
     * Always loads into this simulation's memory, so callers choose only the address.
     */
    def loadProgram(address : Address, program : Program): Unit = loadProgram(address, program, memory)

    def initialize() {
      // Clears registers 0 to regCount - 1, so no run begins with values left in the register
      // file.
      for (i <- 0 until CPUConfig.regCount) registerFile(i) = 0
      pipeline.start()
    }

    override def wordSize = CPUConfig.wordSize
    override def ISA = "4 Instructions"

    override val id = 1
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
