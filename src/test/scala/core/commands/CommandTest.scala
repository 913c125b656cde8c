/*
 * Drives Pipeline2 commands on one controller clock and checks when, and with what values, they
 * complete. The cases are chains built with `:=>`, commands returned by `fun`, tuple results
 * spread over multi-argument commands, `dependsOn` joins, self-feeding loops and latencies on
 * clocks of other rates. Each test builds its chain and starts it with `=>:` or `init`. It then
 * ticks with `ticksUntil` and asserts on the tick count and on values captured in local vars.
 * `reported` swaps the logger for a buffer, so port clashes can be checked as text.
 */
package core.commands

import core.{Clock, DefaultControllerClock}
import core.components.{Dummy, RegisterFile}
import misc.{Log, Logger}
import org.junit.Assert._
import org.junit.Test
import welratec.Simulation.Pipeline2

import scala.collection.mutable.ListBuffer

object CommandTest {
  /** What `body` reports through the logger. */
  def reported(body: => Unit): List[String] = {
    // The old log goes back in the finally, so a throwing body still restores it; the lines are
    // only returned when body completes.
    val saved = Logger.log
    val lines = ListBuffer[String]()
    // s is by-name and is evaluated here, once per logged line, as it is appended.
    Logger.log = new Log { def println(s: => String): Unit = lines += s }
    try body finally Logger.log = saved
    lines.toList
  }
}

class CommandTest {
  import CommandTest.reported

  val cclock = new DefaultControllerClock()
  /**
   * A clock of period 100 on cclock; it is the implicit clock that p and the components built in
   * these tests take.
   */
  implicit val clock: Clock = new Clock(100)(cclock)
  val p = new Pipeline2[Int, Int, Int]

  /** Tick `cc` until `done` holds, at most `limit` times; gives the ticks taken. */
  def ticksUntil(cc: DefaultControllerClock = cclock, limit: Int = 100)(done: => Boolean): Int = {
    // done is checked before each tick, so 0 comes back if it already holds; a result equal to
    // limit can mean done was never reached or was reached on the last tick.
    var t = 0
    while (!done && t < limit) { cc.tick; t += 1 }
    t
  }

  @Test def valueChainHandsEachResultOnAfterItsLatency(): Unit = {
    var result: Option[Int] = None
    val first = p.value((x: Int) => x + 1) @@ 2
    // Values traced: 1 + 1 = 2, then 2 * 10 = 20 lands in result.
    first :=> (p.value((x: Int) => x * 10) @@ 3) :=> p.value { x: Int => result = Some(x) }
    1 =>: first
    // 2 cycles, then 3, and the last command runs in the tick the second completes
    assertEquals(6, ticksUntil()(result.isDefined))
    assertEquals(Some(20), result)
  }

  @Test def funTakesTheResultOfTheCommandItReturns(): Unit = {
    var result: Option[Int] = None
    // outer hands on the result of the command fun returns: 4 gives x + 1 = 5 to the inner fun,
    // which starts the value with y + 1 = 6, and 6 * 2 = 12 reaches result.
    val outer = p.fun { x: Int =>
      p.fun { y: Int => p.value((z: Int) => z * 2) @@ 3 init (y + 1) } @@ 1 init (x + 1)
    } @@ 1
    outer :=> p.value { x: Int => result = Some(x) }
    4 =>: outer
    assertEquals(6, ticksUntil()(result.isDefined))
    assertEquals(Some(12), result)
  }

  @Test def tupleResultFeedsCommand2AndCommand3(): Unit = {
    var result = ""
    val pair = p.value(() => (7, 2))
    // The tuple (7, 2) is spread over the two parameters, and (7, 2, 5) over the three.
    pair :=> p.value((a: Int, b: Int) => (a, b, a - b)) :=> p.value { (a: Int, b: Int, c: Int) => result = s"$a $b $c" }
    pair.init()
    ticksUntil()(result.nonEmpty)
    assertEquals("7 2 5", result)
  }

  @Test def command0RunsOnceAllDependenciesCompletedEachTime(): Unit = {
    var fired = 0
    val a = p.value(() => 1) @@ 1
    val b = p.value(() => 2) @@ 4
    // Fires only after both a and b completed; the second round of inits shows the join works
    // again each round.
    p.value(() => fired += 1).dependsOn(a, b)
    a.init(); b.init()
    // not before b completed at tick 5
    assertEquals(5, ticksUntil()(fired == 1))
    a.init(); b.init()
    ticksUntil()(!cclock.isActive)
    assertEquals("both ran again", 2, fired)
  }

  @Test def command2TakesItsIthArgumentFromItsIthDependency(): Unit = {
    var result = ""
    val slow = p.value(() => 3) @@ 3
    val fast = p.value(() => "ab") @@ 1
    // Arguments follow the dependsOn order, not completion order: fast finishes first yet gives
    // the second argument, so n = 3 and s = "ab".
    p.value { (n: Int, s: String) => result = s * n }.dependsOn(slow, fast)
    slow.init(); fast.init()
    assertEquals(4, ticksUntil()(result.nonEmpty))
    assertEquals("ababab", result)
  }

  @Test def commandFedItsOwnResultRunsAgainEveryLatency(): Unit = {
    val seen = ListBuffer[Int]()
    val loop = p.value { x: Int => seen += x; x + 1 } @@ 2
    // The loop feeds itself, so with latency 2 it sees 0 through 8 over 20 ticks, and the clock
    // stays active.
    loop :=> loop
    0 =>: loop
    // done is constantly false, so this ticks exactly limit times.
    ticksUntil(limit = 20)(false)
    assertEquals((0 to 8).toList, seen.toList)
    assertTrue(cclock.isActive)
  }

  @Test def latencyCountsCyclesOfTheComponentsOwnClock(): Unit = {
    // A controller of its own, so the two clocks of different periods share it without touching
    // cclock.
    val cc = new DefaultControllerClock()
    val fast = new Clock(300)(cc)
    val slow = new Clock(200)(cc)
    // the controller steps at lcm(300, 200) = 600: a fast cycle is 2 ticks, a slow one 3
    var done = Set[String]()
    // Adds a continuation on the fast clock that records tag, starts c and counts ticks on cc
    // until it fires; 7 and 5 are two cycles in ticks (6 and 4) plus one.
    def timed(c: Command0[Any], tag: String): Int = {
      c :=> new Pipeline2[Int, Int, Int]()(fast).value { _: Any => done += tag }
      c.init()
      ticksUntil(cc)(done(tag))
    }
    assertEquals(7, timed(new Pipeline2[Int, Int, Int]()(slow).value[Any](() => 0) @@ 2, "slow"))
    assertEquals(5, timed(new Pipeline2[Int, Int, Int]()(fast).value[Any](() => 0) @@ 2, "fast"))
    // a SimpleComponent's fixed latency (2 for a Dummy) wins over the command's own
    assertEquals(7, timed(new Dummy()(slow).value[Any](() => 0) @@ 9, "dummy"))
  }

  @Test def moreAccessesAtOnceThanPortsAreReported(): Unit = {
    // One write port, so two writes started in the same tick clash; they still land, and the clash
    // is only logged.
    val rf = new RegisterFile[Int](regCount = 4, readPorts = 1, writePorts = 1, latency = 2, maxCommandCount = 4)
    val twoWrites = reported {
      rf.write.init(1, 10); rf.write.init(2, 20)
      ticksUntil()(!cclock.isActive)
    }
    assertEquals(1, twoWrites.size)
    assertTrue(twoWrites.head, twoWrites.head.contains("0 reads and 2 writes at once"))
    assertEquals(List(10, 20), List(rf(1), rf(2)))
    var read = 0
    val withinPorts = reported {
      // One read and one write in the same tick fit the ports, and the read of register 1 sees the
      // 10 written before.
      rf.read.init(1) :=> rf.value { v: Int => read = v }
      rf.write.init(3, 30)
      ticksUntil()(!cclock.isActive)
    }
    assertEquals("ports freed after each access", Nil, withinPorts)
    assertEquals(List(10, 30), List(read, rf(3)))
  }
}
