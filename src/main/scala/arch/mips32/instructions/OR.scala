/*
 * Builds the bitwise OR instruction as a SpecialCommand whose execute ORs two values.
 */
package arch.mips32.instructions

// $d = $s | $t
object OR extends InstructionGenerator(new SpecialCommand(0x25) {
	override def execute() = {
		rd := rs2val(rs) | rs2val(rt)
	}
})
