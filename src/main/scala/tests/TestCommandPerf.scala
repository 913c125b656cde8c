/*
 * Times how fast the command framework runs chained commands on a Dummy component, each of which
 * bumps a counter and hands on the next value. Each Fixture owns its own controller clock and
 * Clock. Its run calls start to build and seed a chain, then ticks that controller until the
 * counter hits the target or the controller stops being active. Static fixtures link a fixed ring
 * once, while dynamic ones create each next command from inside the running one. ser times each
 * fixture in turn, and main with argument 0 runs four copies on separate threads.
 */
package tests
import core._
import core.commands._
import core.components._
import misc._

object TestCommandPerf {

	abstract class Fixture(val name: String) {
		private val cclock = new DefaultControllerClock(100, 512)
		private val clock = new Clock(100)(cclock)
		val dummy = new Dummy()(clock)

		/** Commands executed so far. */
		var executed = 0L

		/** Count an executed command and give the next value. */
		final def step(x: Int): Int = {
			executed += 1
			x + 1
		}

		/** Run cmdCount * cmdMultiplier commands. */
		def run: Unit = run(cmdCount * cmdMultiplier)

		/** Run `count` commands through the dummy on the fixture's own controller. */
		def run(count: Long): Unit = {
			start()
			// The loop ends on whichever comes first; with the defaults run() aims for 3e6 * 100 =
			// 3e8 commands.
			while (executed < count && cclock.isActive) cclock.tick
		}

		/** Build the commands and start them. */
		def start(): Unit

		/** Link `commands` in a ring, each feeding the next; their first enqueue is drained before they start. */
		final def ring(commands: List[Command1[Int, Int]]): Command1[Int, Int] = {
			// Pairs each command with its successor and the last with the head, so [a, b, c]
			// becomes a→b, b→c, c→a.
			commands.zip(commands.tail :+ commands.head) foreach { case (a, b) => a :=> b }
			while (cclock.isActive) cclock.tick
			commands.head
		}
	}

	class StaticVerbose extends Fixture("static dependencies, verbose") {
		final class Step extends (Int => Int) {
			def apply(x: Int): Int = step(x)
		}
		def start(): Unit = ring(List.fill(cmdMultiplier)(dummy.value(new Step))).init(0)
	}
	class StaticTerse extends Fixture("static dependencies, terse syntax") {
		def start(): Unit = ring(List.fill(cmdMultiplier)(dummy.value((x: Int) => step(x)))) init 0
	}
	class StaticTerse2 extends Fixture("static dependencies, terse syntax 2") {
		def start(): Unit = 0 =>: ring(List.fill(cmdMultiplier)(dummy.value((x: Int) => step(x))))
	}
	class DynamicVerbose extends Fixture("dynamic deps, verbose") {
		final class Next extends (Int => Returns[Int]) {
			/**
			 * Each call makes a fresh fun command over this same function and seeds it with the
			 * stepped value, so the chain extends one command at a time.
			 */
			def apply(x: Int): Returns[Int] = dummy.fun(this).init(step(x))
		}
		def start(): Unit = dummy.fun(new Next).init(0)
	}
	class DynamicTerse extends Fixture("dynamic deps, terse") {
		/**
		 * chain is a def, so every call builds a new command; the recursion happens only when the
		 * command fires, not at construction.
		 */
		def chain: Command1[Int, Int] = dummy.fun((x: Int) => chain init step(x))
		def start(): Unit = chain init 0
	}

	/**
	 * Checked after every run in ser; once true, ser returns at once.
	 */
	@volatile var done = false
	var cmdCount = 3e6.toLong
	def cmdMultiplier = 100

	def ser {
		for(method <- 1 to 5) {
			var totalTime = 0.0 
			var loops = 0
			Logger.print("Method #" + method)
			
			Logger.print("Command count / run: " + cmdCount)
			for(i <- 1 to 4) {
				
				Logger.print("Run #" + i)
				val fixture = method match {
					case 1 => new StaticTerse
					case 2 => new StaticTerse2
					case 3 => new StaticVerbose
					case 4 => new DynamicVerbose
					case 5 => new DynamicTerse
					case _ => null
				}

				Logger.print("Test: " + fixture.name)
				val startT0 = System.currentTimeMillis
				fixture.run
				val elapsed = ((System.currentTimeMillis - startT0) / 1000.0).toFloat

				Logger.print("Time elapsed: " + elapsed + " seconds")
				// Commands per second: 3e8 commands in 10 s gives 3e7 before prefix10 formats it.
				val amount = StringUtil.prefix10((cmdCount * cmdMultiplier / elapsed.toDouble).toFloat.toInt)
				Logger.print("Speed: " + amount + " cmds/s")
				// Run #1 is left out of the average, so loops ends at 3.
				if(i > 1) {
					totalTime += elapsed
					loops += 1
				}
				if(done) return 
			}
			val amount = StringUtil.prefix10((cmdCount * cmdMultiplier * loops / totalTime).toInt)
			Logger.print("Avg. speed: " + amount + " cmds/s")
		}
	}

	def main(args: Array[String]) = {
		args(0).toInt match{
			case 0 => { 
				for(method <- 1 to 3)
				for(i <- 1 to 25) {
					println("Method #" + method)
					println("Run #" + i)
					
					println("Command count: " + cmdCount)
					val startT = System.currentTimeMillis()
					// Counts live threads; only the thread that brings it back to zero prints the
					// timing.
					val counter = new java.util.concurrent.atomic.AtomicInteger
					for(i <- 1 to 4) { 
						new Thread() {
							override def run() = {
								println("Thread #" + counter.incrementAndGet)
								method match {
									case 1 => new StaticTerse run cmdCount
									case 2 => new StaticVerbose run cmdCount
									case 3 => new DynamicVerbose run cmdCount
									case 4 => new DynamicTerse run cmdCount
									case _ =>
								}
								if(counter.decrementAndGet == 0) {
									var elapsed = ((System.currentTimeMillis - startT) / 1000.0).toFloat
									println("Time elapsed: " + elapsed + "seconds")
									// Four threads each ran cmdCount commands.
									println("Speed: " + (cmdCount * 4 / elapsed.toDouble).toFloat + " cmds/s")
								}
							}
						}.start 
					}
					// The next round starts after a fixed 9 seconds, whether or not the threads
					// have finished.
					Thread.sleep(9000)
				}
			} 
			case 1 => ser
		}
	}
}
