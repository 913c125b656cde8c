/*
 * Log sink writing each message as a line to standard error.
 */
package misc

object StdErrLog extends Log
{
	def println(s : => String) = System.err.println(s)
}
