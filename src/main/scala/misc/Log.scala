/*
 * Logging sink whose message is passed by name, unevaluated until used.
 */
package misc

trait Log
{
	def println(s : => String) : Unit
}
