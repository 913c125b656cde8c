package arch.mips32.instructions

// $lo = ($s * $t) LOW ;  $hi = ($s * $t) HIGH	
object MULT extends InstructionGenerator(new SpecialCommand(0x18) {
	override def execute() = {
		// Widening before multiplying keeps the full 64-bit product, e.g. 0x10000 * 0x10000 gives
		// lo 0, hi 1.
		val tmp = rs2val(rs).toLong * rs2val(rt)
		lo := (tmp & mask32).toInt
		hi := (tmp >> 32).toInt
	}
	override def storeRegisters() = rs2rts_rfs(lo -> lo) :: rs2rts_rfs(hi -> hi) :: Nil
})
