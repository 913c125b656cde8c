package gui

import misc._
import tests.TestCommandPerf

/** Shows the result of benchmarking the Simulator */
object BenchmarkFrame extends ConsoleFrame("Simulator benchmark", 25, 120) with Log {
	private var prevLog : Log = _
	private var worker : Thread = _
	
	def println(s : =>String) = appendText(s+"\n")
	
	/** Show and run the benchmark */
	override def show {
		// Skipped when this frame is already the log, so that repeated show calls never make hide
		// restore this frame.
		if (Logger.log != this) prevLog = Logger.log
		super.show
		Logger.log = this
		textArea.text = "Benchmark started"
		// Interrupts any earlier benchmark before the new worker starts.
		if (worker != null) worker.interrupt()
		TestCommandPerf.done = false
		worker = new Thread { override def run() { TestCommandPerf.ser } }
		worker.start
	}
	
	/** Cancel the benchmark */
	override def hide {
		super.hide
		Logger.log = prevLog
		TestCommandPerf.done = true
		if (worker != null) worker.interrupt
	}
}
