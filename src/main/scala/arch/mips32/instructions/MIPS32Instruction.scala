package arch.mips32.instructions

import java.io.Serializable

import arch.mips32.MIPS32
import core.instructions.{Address, Instruction}
import misc.{DataUtil, Logger}

abstract class MIPS32Instruction(val opcode: Int, val fun: Int) extends Instruction with DataUtil with MIPS32Conversions {

  /**
   * Temporary slots indexed as RegTempSlot names them: 0 rs, 1 rt, 2 rd, 3 lo, 4 hi.
   */
  var regs = new Array[Int](5)
  var pc: Int = _

  protected[instructions] case class RegSlot(tempSlotNumber: Int, regFileSlotNumber: Int) extends Serializable {
    /** A slot whose register file slot is given by overriding rfsn. */
    def this(tempSlotNumber: Int) = this(tempSlotNumber, -1)

    def fail: Nothing = RegSlot.fail
    def tsn = tempSlotNumber
    def rfsn = regFileSlotNumber

    def :=(value: Int): Unit = {
      Logger.debug("Setting reg value to " + value)
      regs(tsn) = value
      Logger.debug(regState)
    }

    /**
     * Compares the register values held in both slots, not slot numbers; comparing with anything
     * else throws.
     */
    override def equals(other: scala.Any): Boolean = other match {
      case rs: RegSlot =>
        regs(this.tsn) == regs(rs.tsn)
      case _ =>
        throw new Exception("Illegal comparison")
    }
  }

  protected object lo extends RegSlot(3, 32) {}
  protected object hi extends RegSlot(4, 33) {}

  /**
   * ra has no temporary slot, so reading its value throws; only its file slot 31 is usable.
   */
  protected object ra extends RegSlot(-1, 31) {
    override def tsn = RegSlot.fail
  }

  protected object RegSlot {
    def fail = throw new Exception("Slot does not exist")
  }

  protected def toUnsigned(value: Int): Long =
    toUnsigned(value.toLong)

  protected implicit def rs2val(r: RegSlot): Int =
    regs(r.tsn)

  /**
   * The RegSlot is turned into its current register value through rs2val.
   */
  protected implicit def store2sstore(a: (Address, Int, RegSlot)): Option[(Address, Int, Int)] =
    Some(a._1, a._2, a._3)

  override def updatePC(delta: Int): Unit = {
    Logger.debug("Program counter updated: " + pc + " -> " + (pc + delta))
    pc = pc + delta
  }

  /**
   * Undoes one pc step of MIPS32.registerSize.
   */
  override def revertPC(): Unit =
    updatePC(-MIPS32.registerSize)

  override def loadRegisters: List[(RegFileSlot, RegTempSlot)] = List()

  /** The registers to load before execution. */
  def getRequiredRegisters: List[(RegFileSlot, RegTempSlot)] = loadRegisters()

  override def storeRegisters: List[(RegTempSlot, RegFileSlot)] = List()

  override def execute: Unit = ()

  /**
    * A load synchronizing operation from memory to internal temporal register
    *
    * @return Triple of (offset, number of bytes to read, function handed the loaded value)
    */
  override def loadMemory: Option[(Address, Int, (Int) => Unit)] = None

  /**
    * A store synchronizing operation from internal temporal register to memory
    *
    * @return Triple of (offset, number of bytes to write, value to write)
    */
  override def storeMemory: Option[(Address, Int, Int)] = None

  /**
   * Keeps the text after the last dot, cut at the first '$', so an anonymous subclass inside
   * object J is named "J".
   */
  override def name: String = {
    val parts = this.getClass.getName.split('.')
    parts(parts.size-1).split('$')(0)
  }

  def arguments: String

  /**
   * Splits opcode into high and low bits, e.g. 0x23 prints "4 << 3 + 3".
   */
  override def description: String =
    "MIPS32 instruction [ " + (opcode >> 3) + " << 3 + " + (opcode & 0x07) + ", " + fun + " -> " + name + "]"

  override def toString: String = {
    // Name should be aligned on 8 characters
    (name.toLowerCase + "        ").substring(0, 8) + arguments
  }

  def regState: String = {
    (0 to 4).map(i => RegTempSlot(i) + "=" + regs(i)).mkString(" ,")
  }
}

/**
 * The conversions every instruction uses; the companion offers them for import.
 */
trait MIPS32Conversions {
  /**
   * True when the value does not fit in an Int, e.g. 2147483648L.
   */
  implicit def checkOverflow(value: Long): Boolean =
    value != value.toInt

  implicit def rs2rfs(r: MIPS32Instruction#RegSlot): RegFileSlot =
    RegFileSlot(r.rfsn)

  implicit def rs2rts(r: MIPS32Instruction#RegSlot): RegTempSlot =
    RegTempSlot(r.tsn)

  implicit def rs2rfs_rts(r: (MIPS32Instruction#RegSlot, MIPS32Instruction#RegSlot)): (RegFileSlot, RegTempSlot) =
    (r._1, r._2)

  implicit def rs2rts_rfs(r: (MIPS32Instruction#RegSlot, MIPS32Instruction#RegSlot)): (RegTempSlot, RegFileSlot) =
    (r._1, r._2)

  implicit def load2sload(a: (Address, Int, (Int) => Unit)): Option[(Address, Int, (Int) => Unit)] =
    Some(a)
}

case object MIPS32Instruction extends MIPS32Conversions
