package core.components

import core._
import core.commands.Executor.NoOpAction
import core.commands.Value.{ValueFunction1, ValueFunction2, ValueFunction3, ValueSupplier}
import core.commands.Fun._
import core.commands._
import misc._

/**
 * Every component registers itself with the implicit clock on construction; enqueue scales
 * latencies by that clock's multiplier.
 */
abstract class BaseComponent(val maxCommandCount: Int = 1)(implicit val clock: Clock) extends StatefulComponent with Executor with StringUtil {
  def this(maxCommandCount: Int, clock: Clock)(implicit d: DummyImplicit) = this(maxCommandCount)(clock)


  /** Create a dummy command having latency `latency`. Does not modify state. */
  def dummy(latency: Int, name: String): Command0[Any] = value[Any](new NoOpAction).@@(latency).@@(name)

  /** Create a zero-ary Command. */
  def value[R](t: () => R): Command0[R] = new Command0[R](this, new ValueSupplier(t()))

  /** Create a unary Command. */
  def value[S, R](t: S => R): Command1[S, R] = new Command1[S, R](this, new ValueFunction1(t))

  /** Create a binary Command. */
  def value[S, T, R](t: (S, T) => R): Command2[S, T, R] = new Command2[S, T, R](this, new ValueFunction2(t))

  /** Create a trinary Command. */
  def value[S, T, U, R](t: (S, T, U) => R): Command3[S, T, U, R] = new Command3[S, T, U, R](this, new ValueFunction3(t))

  /** Create a unary program. Note the return type Returns[R] which signals that the function must end by returning a continuation. */
  def fun[S, R](t: S => Returns[R]): Command1[S, R] = new Command1[S, R](this, new FunFunction1(t))

  /** Create a binary program. Note the return type Returns[R] which signals that the function must end by returning a continuation. */
  def fun[S, T, R](t: (S, T) => Returns[R]): Command2[S, T, R] = new Command2[S, T, R](this, new FunFunction2(t))

  /** Create a trinary program. Note the return type Returns[R] which signals that the function must end by returning a continuation. */
  def fun[S, T, U, R](t: (S, T, U) => Returns[R]): Command3[S, T, U, R] = new Command3[S, T, U, R](this, new FunFunction3(t))

  /** Function literals become commands where a command is expected. */
  implicit def function2ToCommand[S, T, R](t: (S, T) => Returns[R]): Command2[S, T, R] = fun(t)

  implicit def function3ToCommand[S, T, U, R](t: (S, T, U) => Returns[R]): Command3[S, T, U, R] = fun(t)

  /** Get the name of the component. The default name is the class name. Override to change. */
  def name: String = {
    // getClass.toString yields "class core.components.Dummy", so keeping the last dot-separated
    // segment gives "Dummy".
    this.getClass.toString.split('.').last
  }

  /**
   * SimpleComponent overrides this to give every command one fixed latency.
   */
  def latencyOf(command: Executable): Int = command.latency

  /** Schedule a command for execution. */
  final def enqueue(command: Executable) {
    val latency = latencyOf(command)
    // Zero latency is allowed. Example: latency 3 with multiplier 2 enqueues the command 6
    // controller ticks ahead.
    if (latency >= 0) clock.controller.enqueue(command, latency * clock.multiplier)
    else throw new Exception(command + " has negative latency!")
  }

  override def toString: String = name
  // This runs during the base constructor, before subclass fields are initialised.
  clock.deps ::= this
}
