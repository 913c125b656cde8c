/*
 * Records cache hit and miss executions per executor name and reports read and write hit rates.
 * Each traced execution named as one of the four hit or miss kinds is prepended as an (operation,
 * description) pair to its executor's list. The state method then counts each kind per executor
 * and formats the two rates.
 */
package monitors

import core.{ControllerClock}
import core.commands.Executable
import scala.collection.mutable

final class CacheMonitor(c: ControllerClock) extends BaseMonitor(c) {
  /**
   * Keyed by executor name, with each list newest first because entries are prepended.
   */
  private val cacheEvents : mutable.Map[String, List[(String, String)]] = mutable.Map.empty

  override def traceExecution(e: Executable) = {
    (e.name) match {
      case "ReadHit" => {
        val executor = e.executor.name
        val op = e.name
        val addr = e.description

        // Seeds an empty list so the prepend below can read the current value.
        if (!cacheEvents.contains(executor))
          cacheEvents(executor) = Nil

        cacheEvents(executor) = (op, addr) :: cacheEvents(executor)
      }
      case "WriteHit" => {
        val executor = e.executor.name
        val op = e.name
        val addr = e.description

        if (!cacheEvents.contains(executor))
          cacheEvents(executor) = Nil

        cacheEvents(executor) = (op, addr) :: cacheEvents(executor)
      }
      case "ReadMiss" => {
        val executor = e.executor.name
        val op = e.name
        val addr = e.description

        if (!cacheEvents.contains(executor))
          cacheEvents(executor) = Nil

        cacheEvents(executor) = (op, addr) :: cacheEvents(executor)
      }
      case "WriteMiss" => {
        val executor = e.executor.name
        val op = e.name
        val addr = e.description

        if (!cacheEvents.contains(executor))
          cacheEvents(executor) = Nil

        cacheEvents(executor) = (op, addr) :: cacheEvents(executor)
      }
      case _ =>
    }
  }

  def state: String = {
    def countEvents(s: String, list: List[(String, String)]) = list.count(x => s == x._1)
    // Gives the percentage of hits among all accesses; for example, 3 hits and 1 miss give "hit
    // rate: 75.0% 3 1".
    def countRate(hits: Int, misses: Int) =
      "hit rate: " + (hits * 100.0 / (hits + misses)) + "% " + hits + " " + misses

    "Cache Monitor" + " status:\n" + cacheEvents.map {
      case (s, list) =>
        val readHits = countEvents("ReadHit", list)
        val readMisses = countEvents("ReadMiss", list)
        val writeHits = countEvents("WriteHit", list)
        val writeMisses = countEvents("WriteMiss", list)

        s + " read " + countRate(readHits, readMisses) + "\n" +
          s + " write " + countRate(writeHits, writeMisses) + "\n"
    }.mkString
  }

  override def toString: String =
    // Puts the cache report ahead of the wrapped controller chain's description.
    state + super.toString
}
