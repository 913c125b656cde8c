/*
 * Builds the chain of pipeline stages for one core and starts its thread selection. Each stage is
 * made from the stage before it, so every stage reads the previous one's output. `start` makes one
 * select command that feeds its own result back into itself, so selection keeps going once `init`
 * starts it. `executeThread` builds a new chain of five commands for each thread and links them
 * before giving the thread to the first one. Each stage shares the register file, data buffer or
 * thread table it was given.
 */
package arch.mvt.components

import arch.mips32.MIPS32Decoder
import arch.mips32.instructions.MIPS32Instruction
import arch.mvt.components.pipeline._
import arch.mvt.components.threadtable.{Thread, ThreadTable, ThreadTableController}
import core.Clock
import core.commands.Returns
import core.components.SignalingMemoryComponent
import core.instructions.Data

/**
 * The pipeline of a core. Select picks a ready thread every cycle; the thread then goes through
 * decode, execute, memory access & write-back and predecode, each stage's result feeding the next.
 */
final class MIPSPipeline(cpuId: Int,
                         decoder: MIPS32Decoder,
                         threadTable: ThreadTable,
                         threadTableController: ThreadTableController,
                         registerFile: MIPS32RegisterFile[Int],
                         dataBuffer: DataBuffer,
                         instructionMemory: SignalingMemoryComponent,
                         dataMemory: SignalingMemoryComponent,
                         memHash: MemoryHashFunction,
                         maxCommandCount: Int,
                         latency: Int)
                        (implicit clock: Clock) extends Pipeline(maxCommandCount, latency) {
  /**
   * The order of construction matters: each stage takes the one before it as its first argument,
   * and predecode also gets the thread table controller, the core id and the memory hash.
   */
  val select = new Select(threadTable, this)
  val decode = new Decode(select, decoder, registerFile, this)
  val execute = new Execute(decode, instructionMemory, dataBuffer, this)
  val memoryAccess = new MemoryAccessWriteBack(execute, decoder, dataMemory, dataBuffer, threadTable, registerFile, this)
  val predecode = new PreDecode(memoryAccess, registerFile, threadTableController, cpuId, memHash, this)

  /**
   * Listed in the order data flows through them.
   */
  def children: List[PipelineComponent] = List(select, decode, execute, memoryAccess, predecode)

  /** Select a thread every cycle. */
  def start(): Unit = {
    // The `:=>` below hands this step's result back to itself. With latency 1, selection then
    // repeats once per cycle, and `init` starts the first round.
    val step = select.value(new select.SelectStep) @@ 1 @@ new select.SelectName
    step :=> step
    step.init()
  }

  /** Take the thread in `slot` through the stages. */
  def executeThread(slot: Int, thread: Thread): Unit = {
    // All five steps share this description, so a command's `toString` names both the stage and
    // the thread.
    val description = "T" + slot + " pc " + thread.pc
    // Every step of the chain has latency 0.
    val decodeStep = decode.fun(new decode.DecodeStep) @@ 0 @@ new decode.DecodeWrapperLabel ## description
    val executeStep = execute.fun(new execute.ExecuteStep) @@ 0 @@ "Execute" ## description
    val memoryStep = memoryAccess.fun(new memoryAccess.StageBody) @@ 0 @@ "Memory access" ## description
    // Write back returns its triple unchanged. It is a separately named step between memory access
    // and predecode.
    val writeBack = memoryAccess.value {
      (next: MIPS32Instruction, current: MIPS32Instruction, slot: Int) => (next, current, slot)
    } @@ 0 @@ "Write back" ## description
    val predecodeStep = predecode.value(new predecode.PredecodeStep) @@ 0 @@ new predecode.PredecodeName ## description

    decodeStep :=> executeStep
    // The cast changes only the static type, so that execute's result can be linked as the triple
    // memory access takes.
    executeStep.asInstanceOf[Returns[(MIPS32Instruction, Int, Option[Data])]] :=> memoryStep :=> writeBack :=> predecodeStep
    // Only decode gets its arguments directly. The later steps get theirs through the links above,
    // so those links must exist before this call.
    decodeStep.init(slot, thread)
  }
}
