/*
 * Builds a nested chain of printing stages on a clock-driven pipeline, starts it with 1, and ticks
 * the controller clock until it goes inactive or the cap runs out.
 */
package tests
import core.{Clock, ControllerClock}
import welratec.Simulation._

object TestCommands {

  def main(args: Array[String]) = {
    implicit val clock = new Clock(100)(ControllerClock)
    val chain = new Pipeline2[Int, Int, Int]
    val prueba = chain.fun((x: Int) => {
      Console.println(x)
      chain.fun((y: Int) => {
        Console.println(y)
        chain.fun((z: Int) => {
          Console.println(z)
          chain.value((w: Int) => {Console.println(w); w + 1}) @@ 1 @@ 1 init (z + 1)
        }) @@ 1 init (y + 1)
      }) @@ 1 init (x + 1)
    }) @@ 1
    // The follow-up stage prints its input with an asterisk and sends 2 back into prueba, so the
    // chain can re-enter itself; the tick cap bounds that loop.
    prueba :=> chain.value((x: Int) => {Console.println(x + "*"); 2 =>: prueba}) @@ 1
    1 =>: prueba
    // run the clock for at most 200 ticks
    var n = 200
    while(ControllerClock.isActive && n > 0){
      n -= 1
      ControllerClock.tick
    }
  }
}
