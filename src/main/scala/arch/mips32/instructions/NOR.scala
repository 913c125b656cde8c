/*
 * Computes ~($s | $t) as mask32 minus the OR of both registers.
 */
package arch.mips32.instructions

// $d = ~($s | $t)
object NOR extends InstructionGenerator(new SpecialCommand(0x27) {
	override def execute() = {
		rd := (mask32 - (rs2val(rs) | rs2val(rt))).toInt
	}
})
