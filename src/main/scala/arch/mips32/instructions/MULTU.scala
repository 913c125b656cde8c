package arch.mips32.instructions

// $lo = ($s * $t) LOW ;  $hi = ($s * $t) HIGH	
object MULTU extends InstructionGenerator(new SpecialCommand(0x19) {
	override def execute() = {
		// Unsigned operands: 0xFFFFFFFF * 0xFFFFFFFF gives hi 0xFFFFFFFE and lo 1.
		val tmp = toUnsigned(rs2val(rs)) * toUnsigned(rs2val(rt))
		lo := (tmp & mask32).toInt
		hi := (tmp >> 32).toInt
	}
	override def storeRegisters() = rs2rts_rfs(lo -> lo) :: rs2rts_rfs(hi -> hi) :: Nil
})
