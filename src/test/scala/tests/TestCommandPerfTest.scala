/*
 * Runs each TestCommandPerf fixture to a count and checks its executed total. It then shows and
 * hides BenchmarkFrame with the logger redirected and checks that at most one run was logged.
 */
package tests

import gui.BenchmarkFrame
import misc.{Log, Logger}
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.ListBuffer

class TestCommandPerfTest {
  @Test def eachFixtureRunsItsCommandChainToTheCount(): Unit =
    for (fixture <- List(new TestCommandPerf.StaticTerse, new TestCommandPerf.StaticTerse2, new TestCommandPerf.StaticVerbose,
                         new TestCommandPerf.DynamicVerbose, new TestCommandPerf.DynamicTerse)) {
      fixture.run(20000)
      assertEquals(fixture.name, 20000L, fixture.executed)
    }

  @Test def closingTheBenchmarkWindowStopsItAfterTheRunInProgress(): Unit = {
    // Both are globals and are restored in the finally.
    val (savedLog, savedCount) = (Logger.log, TestCommandPerf.cmdCount)
    val lines = ListBuffer[String]()
    Logger.log = new Log { def println(s: => String): Unit = lines += s }
    TestCommandPerf.cmdCount = 10000
    try {
      BenchmarkFrame.show
      BenchmarkFrame.hide
      // hide gives the log back, so the lines logged after it land in `lines`
      val worker = BenchmarkFrame.getClass.getDeclaredField("worker")
      worker.setAccessible(true)
      worker.get(BenchmarkFrame).asInstanceOf[Thread].join()
      assertTrue(lines.mkString("\n"), lines.count(_.contains("Run #")) <= 1)
    } finally {
      Logger.log = savedLog
      TestCommandPerf.cmdCount = savedCount
    }
  }
}
