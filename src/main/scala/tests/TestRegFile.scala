/*
 * Drives a register-file command on a clock, starting it with (1, 1) and ticking until the clock
 * stops or the cap runs out.
 */
package tests
import arch.mvt.components.MIPS32RegisterFile
import core.{Clock, ControllerClock}

object TestRegFile {

  def main(args: Array[String]) = {
    implicit val clock = new Clock(100)(ControllerClock)
    val dummy1 = new MIPS32RegisterFile[Int]("reg", 2, 2, 32, 10, 1, 10)

    val command = dummy1.readMVT
    (1, 1) =>: command
    // Each result is printed, then (2, 2) is sent back into the same command.
    command :=> dummy1.value((x: Int) => {Console.println(x); (2, 2) =>: command}) @@ 1
    // run the clock for at most 200 ticks
    var n = 200
    while(ControllerClock.isActive && n > 0){
      n -= 1
      ControllerClock.tick
    }
  }

}
