/*
 * Global logger that prefixes each message with a tick counter and writes it to a replaceable Log
 * sink; debug output appears only when debugmode is set.
 */
package misc

import core._

//================================================================================================
object Logger extends Tickable
//================================================================================================
{
	var log:Log = StdErrLog
	var debugmode = false
	
	var timeStamp:Int = 0
	
	def tick = timeStamp += 1

	def print(text:  => String) : Unit = log.println("" + timeStamp + ":" + text)
	def debug(text:  => String) : Unit = if (debugmode) log.println("" + timeStamp + " (debug) :" + text)
	def error(text:  => String) : Unit =  log.println("" + timeStamp + " (error) :" + text)
	/**
	 * DummyImplicit separates these overloads from the by-name ones after erasure.
	 */
	def debug(text: () => String)(implicit d: DummyImplicit) : Unit = debug(text())
	def error(text: () => String)(implicit d: DummyImplicit) : Unit = error(text())
}
