/*
 * Moves $s to $hi: loaded into slot rd, then stored to hi.
 */
package arch.mips32.instructions

// $hi = $s
object MTHI extends InstructionGenerator(new SpecialCommand(0x11) {
	override def loadRegisters() = rs2rfs_rts(rs -> rd) :: Nil
	override def storeRegisters() = rs2rts_rfs(rd -> hi) :: Nil
})
