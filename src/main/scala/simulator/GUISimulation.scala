package simulator

import arch.mips32.MIPS32
import arch.mvt.components.{CPUBus, PRAMMIPS32}
import arch.mvt.components.threadtable.{State, Thread}
import core.commands.Executable
import core.instructions.{Address, Program}
import core.{Clock, MonitoredSimulation}
import monitors.ControllerClockProxy

/**
 * The MVT machine: the cores on their bus, with `program` loaded in their instruction memories
 * and its first thread ready on core 0.
 */
final class GUISimulation(cpuConf: CPUConf.type,
                          dataMemoryConf: DataMemoryConf.type,
                          instructionMemoryConf: InstructionMemoryConf.type,
                          program: Program) extends MonitoredSimulation[PRAMMIPS32] {
  /** Commands are enqueued at the outermost controller, so monitors attached later see them too. */
  implicit val clock: Clock = new ControllerClockProxy(controllerClock) {
    override def enqueue(executable: Executable, latency: Int): Unit = controllerClock.enqueue(executable, latency)
  }.@>.Hz

  val bus = new CPUBus(clock)
  val cpus: List[PRAMMIPS32] = List.tabulate(cpuConf.coreCount)(new PRAMMIPS32(_, bus))

  private val loadAddress = new Address(instructionMemoryConf.loadAddress)
  cpus foreach { cpu => cpu.loadProgram(loadAddress, program, cpu.instructionMemory) }
  // The thread starts on a NOP one word before the program, so the program's first word comes next.
  cpus.head.threadTable.add(new Thread(0, (loadAddress - MIPS32.registerSize).toInt, State.Ready))
}
