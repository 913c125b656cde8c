/*
 * Sets $t to $s ORed with the raw 16-bit immediate, not sign-extended.
 */
package arch.mips32.instructions

// $t = $s | imm
object ORI extends InstructionGenerator(new TypeICommand(0xd) {
	override def execute() = {
		rt := rs2val(rs) | imm
	}
})
