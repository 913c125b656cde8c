package misc

//================================================================================================
trait StringUtil
//================================================================================================
{
	/**
	 * The elements of `s`, separated by spaces.
	 */
	def seqToStr[T](s: Seq[T]): String = s.mkString(" ")

	/**
	 * The value with a decimal prefix, truncated: 999 is "999", 1500 "1k", 150000000 "150M".
	 */
	def prefix10(value: Int): String = {
		val prefixes = List("", "k", "M", "G")
		var rest = value
		var i = 0
		while (math.abs(rest) >= 1000 && i < prefixes.length - 1) {
			rest /= 1000
			i += 1
		}
		rest + prefixes(i)
	}
}

//================================================================================================
object StringUtil extends StringUtil
//================================================================================================
{
}
