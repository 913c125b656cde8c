/*
 * Multiplies $s by $t, keeping only the low 32 result bits.
 */
package arch.mips32.instructions

// $d = $s * $t
object MUL extends InstructionGenerator(new Special2Command(0x2) {
	override def execute() = {
		rd := ((rs2val(rs) * rs2val(rt)) & mask32).toInt
	}
})
