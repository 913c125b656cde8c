package tests
import core._
import core.components._
import misc._

object TestCommandPerf {

	class Fixture(val name: String) {
		private val cclock = new DefaultControllerClock(100, 512)
		private val clock = new Clock(100, cclock)
		new Dummy(clock = clock)

	}

	class StaticVerbose extends Fixture("static dependencies, verbose") {
	}
	class StaticTerse extends Fixture("static dependencies, terse syntax") {
	}
	class StaticTerse2 extends Fixture("static dependencies, terse syntax 2") {
	}
	class DynamicVerbose extends Fixture("dynamic deps, verbose") {
	}
	class DynamicTerse extends Fixture("dynamic deps, terse") {
	}

	/**
	 * Volatile so that a write from another thread is seen by ser, which checks it only between
	 * runs.
	 */
	@volatile var done = false
	def cmdCount = 3e6.toLong
	def cmdMultiplier = 100

	def ser {
		done = false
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
				// run is looked up reflectively on the fixture's runtime class
				fixture.asInstanceOf[{ def run }].run
				val elapsed = ((System.currentTimeMillis - startT0) / 1000.0).toFloat

				Logger.print("Time elapsed: " + elapsed + " seconds")
				// Each run is counted as cmdCount * cmdMultiplier = 3e8 commands, so a 2.0 second
				// run reports 1.5e8 cmds/s.
				val amount = StringUtil.prefix10((cmdCount * cmdMultiplier / elapsed.toDouble).toFloat.toInt)
				Logger.print("Speed: " + amount + " cmds/s")
				if(i > 10) {
					totalTime += elapsed
					loops += 1
				}
				// Returns from ser entirely, so the average for the current method is not printed.
				if(done) return 
			}
			val amount = StringUtil.prefix10((cmdCount * cmdMultiplier * loops / totalTime).toInt)
			Logger.print("Avg. speed: " + amount + " cmds/s")
		}
	}

	def main(args: Array[String]) = {
		// args(0) picks the mode: 0 runs the threaded benchmark and 1 the serial one. With no
		// argument this throws ArrayIndexOutOfBoundsException, and any other value throws
		// MatchError.
		args(0).toInt match{
			case 0 => { 
				for(method <- 1 to 3)
				for(i <- 1 to 25) {
					println("Method #" + method)
					println("Run #" + i)
					
					println("Command count: " + cmdCount)
					val startT = System.currentTimeMillis()
					var counter = 0
					for(i <- 1 to 4) { 
						new Thread() {
							override def run() = {
								counter += 1
								println("Thread #" + counter)
								method match {
									case 1 => new StaticTerse
									case 2 => new StaticVerbose
									case 3 => new DynamicVerbose
									case 4 => new DynamicTerse
									case _ =>
								}
								counter -= 1
								if(counter == 0) {
									var elapsed = ((System.currentTimeMillis - startT) / 1000.0).toFloat
									println("Time elapsed: " + elapsed + "seconds")
									println("Speed: " + (cmdCount * 4 / elapsed.toDouble).toFloat + " cmds/s")
								}
							}
						}.start 
					}
					// The four threads are never joined, so this fixed wait is the only gap before
					// the next batch starts.
					Thread.sleep(9000)
				}
			} 
			case 1 => ser
		}
	}
}
