/*
 * A three-argument command. A single `Returns` of a triple feeds it through `updateValue`, which
 * unpacks the triple into the three parameters. `applyFunction` passes them back in the same
 * order. Unlike Command2, it takes its arguments only as one tuple.
 */
package core.commands

/**
 * A command with three parameters; `:=>` hands it a tuple.
 */
final class Command3[S, T, U, R](executor: Executor, function: (S, T, U) => CommandValue[R])
  extends Command[R](executor) with Takes[(S, T, U)] {
  private val param1 = new Param[S]
  private val param2 = new Param[T]
  private val param3 = new Param[U]

  protected def applyFunction(): CommandValue[R] =
    function(paramValue(param1), paramValue(param2), paramValue(param3))

  def init(value: (S, T, U)): Command3[S, T, U, R] = init(value._1, value._2, value._3)
  /**
   * Fills the parameters first, second, third.
   */
  def init(v1: S, v2: T, v3: U): Command3[S, T, U, R] = {
    param1 updateValue v1
    param2 updateValue v2
    param3 updateValue v3
    this
  }
  def updateValue(value: (S, T, U)): Unit = init(value)

  def dependsOn(returns: Returns[(S, T, U)]): Command3[S, T, U, R] = returns :=> this
}
