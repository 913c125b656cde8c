package tests

import gui.BenchmarkFrame
import misc.StringUtil
import org.junit.Assert._
import org.junit.Test

class TestCommandPerfTest {
  @Test def prefix10(): Unit =
    assertEquals(List("999", "1k", "1M"), List(999, 1000, 1500000).map(StringUtil.prefix10))

  @Test def eachFixtureRunsItsCommandChainToTheCount(): Unit =
    for (fixture <- List(new TestCommandPerf.StaticTerse, new TestCommandPerf.StaticTerse2, new TestCommandPerf.StaticVerbose,
                         new TestCommandPerf.DynamicVerbose, new TestCommandPerf.DynamicTerse)) {
      fixture.run(20000)
      assertEquals(fixture.name, 20000L, fixture.executed)
    }

  @Test def closingTheBenchmarkWindowCancelsIt(): Unit = {
    BenchmarkFrame.show
    BenchmarkFrame.hide
    assertTrue(TestCommandPerf.done)
  }
}
