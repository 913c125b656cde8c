package misc

import arch.mips32.instructions.MemoryInstruction

//================================================================================================
trait StringUtil
//================================================================================================
{
	/**
	 * Forwards to MemoryInstruction.seqToStr, so strings built here and there share one format.
	 */
	def seqToStr[T](s: Seq[T]): String = MemoryInstruction.seqToStr(s)
}

//================================================================================================
object StringUtil extends StringUtil
//================================================================================================
{
}
