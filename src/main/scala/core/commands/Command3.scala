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
  def init(v1: S, v2: T, v3: U): Command3[S, T, U, R] = {
    param1 updateValue v1; param2 updateValue v2; param3 updateValue v3; this
  }
  def =>:(value: (S, T, U)): Command3[S, T, U, R] = init(value)
  def updateValue(value: (S, T, U)): Unit = init(value)

  def dependsOn(returns: Returns[(S, T, U)]): Command3[S, T, U, R] = { returns :=> this; this }

  /** Take the i-th argument from the result of the i-th dependency. */
  def dependsOn(d1: Returns[_ <: S], d2: Returns[_ <: T], d3: Returns[_ <: U]): Command3[S, T, U, R] = {
    d1.asInstanceOf[Returns[S]] addRevDependency param1
    d2.asInstanceOf[Returns[T]] addRevDependency param2
    d3.asInstanceOf[Returns[U]] addRevDependency param3
    this
  }
}
