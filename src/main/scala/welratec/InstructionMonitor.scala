/*
 * Counts how often each instruction reaches WriteBack and renders the counts as text; state lists
 * every instruction of the set, even those never executed.
 */
package welratec

import arch.mips32.instructions._
import core._
import core.commands._
import core.instructions.{InstructionGenerator, InstructionSet}
import monitors._

final case class InstructionMonitor(iSet: InstructionSet[MIPS32Instruction])(implicit cclock: ControllerClock) extends BaseMonitor(cclock) {

	override final def traceExecution(cmd: Executable) = {
		cmd.name match {
			case "WriteBack" => cmd match {
				// Only one-parameter WriteBack commands count, and their first parameter is taken
				// as the instruction.
				case cmd: Command1[_, _] => {
					val ins = cmd.p1.asInstanceOf[MIPS32Instruction]
					counter(ins.name) += 1
				}
				case _ =>
			}
			case _ =>
		}
	}

    def state() = {
		"Executed instruction count:\n" + counter.mkString("\n")
	}

	/**
	 * LinkedHashMap keeps the sorted order, so state prints ADD, LW, SUB, SW.
	 */
	private val counter = {
		(new scala.collection.mutable.LinkedHashMap[String, Int]() ++=
			iSet.instructions.map({ (ig: InstructionGenerator[MIPS32Instruction]) => ig.gen().name })
				.sortWith({ _ < _ })
				.map({ (_, 0) })
		)
	}
}
