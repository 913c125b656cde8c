/*
 * Moves $s to $lo: loaded into slot rd, then stored to lo.
 */
package arch.mips32.instructions

// $lo = $s
object MTLO extends InstructionGenerator(new SpecialCommand(0x13) {
	override def loadRegisters() = rs2rfs_rts(rs -> rd) :: Nil
	override def storeRegisters() = rs2rts_rfs(rd -> lo) :: Nil
})
