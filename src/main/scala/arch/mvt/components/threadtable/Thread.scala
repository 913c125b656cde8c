package arch.mvt.components.threadtable

import arch.mips32.instructions.NOP
import arch.mvt.MVTDecoder
import arch.mvt.instructions.LOCALFORK
import core.instructions.Data

/**
  * This class represents a single thread entry in the ThreadTable.
  *
  * @param id Numerical ID of the thread
  * @param pc Current program counter
  * @param state Initial state used on creation
  * @param instruction Next instruction to be executed in the thread
  * @param strictSync Synchronization mode of the thread
  */
case class Thread(id:Int,
                  var pc: Int,
                  var state: State.Value,
                  var instruction: Data,
                  strictSync: Boolean) {
  /**
    * Constructors with standard values subsuming the last two or all arguments
    */
  def this(id: Int, pc : Int, state: State.Value) =
    // Defaults to a NOP instruction and strict synchronization.
    this(id, pc, state, NOP.gen.encode, true)

  def this() =
    // id 0, pc 0, Free. Select treats a pc of 0 as a finished thread.
    this(0, 0, State.Free)

  /**
    * Creates a localfork-thread instead of the current one
    * @return A localfork thread for the same thread
    */
  def toLocalFork() = {
    // Returns a new Thread with the same id, pc, state and strictSync, with only the instruction
    // replaced by LOCALFORK. This object is left unchanged.
    new Thread(id, pc, state, LOCALFORK.gen.encode(), strictSync)
  }

  override def toString: String = s"Thread ${id}, pc=${pc}, " +
    s"state=${State.stateName(state)}, instruction=${MVTDecoder.decode(instruction).name}"
}
