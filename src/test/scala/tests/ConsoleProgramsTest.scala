/*
 * Runs the console programs' main methods with stdout captured and checks the printed lines.
 */
package tests

import java.io.ByteArrayOutputStream

import core.ControllerClock
import org.junit.Assert._
import org.junit.Test

/** The console programs, run through their main; each leaves commands on the shared clock, dropped here. */
class ConsoleProgramsTest {
  private def printed(main: => Unit): List[String] = {
    val out = new ByteArrayOutputStream
    Console.withOut(out)(main)
    // With canExecute off, the loop pulls every pending command and ticks until the shared clock
    // is idle; execution is then turned back on, so later tests start from an empty clock.
    ControllerClock.canExecute = false
    while (ControllerClock.isActive) {
      while (ControllerClock.getNextCommand != null) {}
      ControllerClock.tick
    }
    ControllerClock.canExecute = true
    out.toString.split("\n").toList
  }

  @Test def testCommandsPrintsTheChainThenRestartsItFromTwo(): Unit =
    // Only the first 15 lines are compared.
    assertEquals("1 2 3 4 5* 2 3 4 5 6* 2 3 4 5 6*", printed(TestCommands.main(Array())).take(15).mkString(" "))

  @Test def testRegFileRepeatsItsReadAndPrintsEachValue(): Unit =
    assertEquals(List.fill(99)("0"), printed(TestRegFile.main(Array())))
}
