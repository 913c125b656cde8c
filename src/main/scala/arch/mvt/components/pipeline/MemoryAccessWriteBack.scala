package arch.mvt.components.pipeline

import arch.mips32.MIPS32Decoder
import arch.mips32.instructions.{MIPS32Instruction, NOP}
import arch.mvt.components.threadtable.State.{Ready, Wait}
import arch.mvt.components.{DataBuffer, MIPS32RegisterFile, Pipeline}
import arch.mvt.components.threadtable.ThreadTable
import core.commands.Command0
import core.components.SignalingMemoryComponent
import core.instructions.{Data, DataA, DataI}
import misc.{Logger, StringUtil}

/**
  * Represents the memory access & write-back stage of the pipeline, combined.
  *
  * @param decoder The decoder to use for instructions.
  * @param dataMemory Main data memory.
  * @param dataBuffer The buffer to store data before ready.
  * @param threadTable The thread table.
  * @param registerFile The concurrent register file.
  * @param pipeline The pipeline structure.
  */
final class MemoryAccessWriteBack(dep: StringUtil, decoder: MIPS32Decoder, dataMemory: SignalingMemoryComponent, dataBuffer: DataBuffer,
                            threadTable: ThreadTable, val registerFile: MIPS32RegisterFile[Int],
                            pipeline: Pipeline)
  extends PipelineComponent(dep, "Memory access & writeback", pipeline) with DecoderComponent {
  /**
   * Stage function: takes the current instruction, its thread slot and the next instruction's raw
   * data if it has arrived. It yields the decoded next instruction, the current instruction and
   * the slot.
   */
  final class StageBody extends ((MIPS32Instruction, Int, Option[Data]) => Command0[(MIPS32Instruction, MIPS32Instruction, Int)]) {
    /**
      * Executes M/W stages.
      *
      * @param instruction The instruction itself.
      * @param threadSlot The thread slot for register renaming.
      * @param possibleNextInstruction A possible next instruction.
      * @return A command for sequencing M/W stages.
      */
    def apply(instruction: MIPS32Instruction, threadSlot: Int, possibleNextInstruction: Option[Data]) = {
      activeThread = threadSlot

      // Included in the sync below, so the stage takes at least the pipeline latency even with no
      // memory or register work.
      val pDel = pDelay(threadSlot) // *** DELAY ***

      // fetch next instruction (pipeline delayed so it is ready by next decode stage)
      assert(possibleNextInstruction != null)
      val nextInstruction = possibleNextInstruction match {
        case Some(x) => decoder.decode(x)
        case None =>
          // instruction not available on time, it will be requested normally by fetch
          // stage so it is available later, pipeline will be stalled, nop will be introduced
          // to this stage.
          Logger.debug("M: Couldn't fetch next instruction on time, substituting NOP.")
          // The PC rollback happens before the pc copy below, so the substituted NOP carries the
          // rolled-back pc.
          instruction.revertPC()
          NOP.gen
      }
      // Overwrites even a freshly decoded pc, so the next instruction sees this instruction's pc.
      nextInstruction.pc = instruction.pc // pass along for correct jumping
      Logger.debug("M: Decoded next instruction: " + nextInstruction) // has correct pc

      // store to main memory if needed
      Logger.debug("M: Checking need to store to main memory..")
      instruction.storeMemory() match {
        case Some((addr, length, data)) =>
          Logger.debug("M: Storing data: " + data + " " + addr)
          // Keeps only the first length elements of the word's array form, so narrower stores
          // write less than a full word.
          dataMemory.write init (addr, new DataA(new DataI(data).toDataA.value take length))
        case _ => Logger.debug("M: No need to store to main memory")
      }

      // load from main memory if needed, the data arrives later
      val dataArrived = (possibleData: Option[Data]) => possibleData match {
        // A thread that has left this core meanwhile is not brought back to life here.
        case Some(x) if threadTable(threadSlot).state == Wait =>
          dataBuffer.write init (threadSlot, x.toDataI.value) // write to data buffer on data arrival
          Logger.debug("M: Data arrived. Updating thread table.")
          // The thread becomes Ready only when data arrives.
          threadTable.update(threadSlot, Ready) // update thread status
        // A read out of range hands None; the thread goes on without data.
        case None if threadTable(threadSlot).state == Wait => threadTable.update(threadSlot, Ready)
        case _ =>
      }

      // allow instruction to store its waiting registers
      val stores = instruction.storeRegisters()
      val registerStoreCommands = stores.map { case (tempReg, regSlot) => // if any waiting
        Logger.debug("M: Storing " + instruction.regs(tempReg.value) + " to " + (threadSlot, regSlot.value) + ".")

        // Writes go to the bank of threadSlot, copying the temporary register value into the
        // architectural slot.
        registerFile.writeMVT.init(threadSlot, regSlot.value, instruction.regs(tempReg.value)) ## ("@ r" + tempReg + "->" + regSlot)
      }

      // register loads of the next instruction
      val (loadRegisters, loadCommands) = getLoads(nextInstruction, threadSlot)

      // Log after memory accesses succeed.
      syncV(threadSlot, List[Command0[Any]](pDel) ++ loadCommands ++ registerStoreCommands, () => {
        Logger.debug("Synced register & memory accesses.")
        if (stores.size > 0)
          Logger.debug("M: Registers " + stores.foldLeft("")((s, store) => s + store._2 + " ") + "stored.")
        if (loadRegisters.size > 0)
          Logger.debug("M: Registers " + printRegisters(loadRegisters) + "fetched.")

        Logger.debug("M: Checking need to load from main memory..")
        // The load is issued for the next instruction, not the current one, so memory latency
        // overlaps the next stage. It is issued once the next instruction's registers are in,
        // since its address is computed from them.
        nextInstruction.loadMemory() match {
          case Some((addr, length, _)) =>
            Logger.debug("M: Loading data from " + addr + ".")
            // The thread waits for its data; dataArrived makes it Ready again.
            threadTable.update(threadSlot, Wait)
            // The read is not among the sync dependencies, so the stage ends without waiting for it;
            // completion reaches the thread only through dataArrived.
            dataMemory.readS(value(dataArrived) @@ 0).init(addr, length) ## ("T" + threadSlot + " data fetch " + addr)
          case _ => Logger.debug("M: No need to load from main memory")
        }

        // once all ready, signal end of cycle by returning instruction
        (nextInstruction, instruction, threadSlot)
      })
    }
  }
}
