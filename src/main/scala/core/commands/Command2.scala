package core.commands

/**
 * A command with two parameters; `:=>` hands it a tuple.
 */
final class Command2[S, T, R](executor: Executor, function: (S, T) => CommandValue[R])
  extends Command[R](executor) with Takes[(S, T)] {
  private val param1 = new Param[S]
  private val param2 = new Param[T]

  protected def applyFunction(): CommandValue[R] = function(paramValue(param1), paramValue(param2))

  def init(value: (S, T)): Command2[S, T, R] = init(value._1, value._2)
  def init(v1: S, v2: T): Command2[S, T, R] = {
    param1 updateValue v1
    param2 updateValue v2
    this
  }
  def =>:(value: (S, T)): Command2[S, T, R] = init(value)
  def updateValue(value: (S, T)): Unit = init(value)

  def dependsOn(returns: Returns[(S, T)]): Command2[S, T, R] = returns :=> this

  /** Take the i-th argument from the result of the i-th dependency. */
  def dependsOn(d1: Returns[_ <: S], d2: Returns[_ <: T]): Command2[S, T, R] = {
    d1.asInstanceOf[Returns[S]] addRevDependency param1
    d2.asInstanceOf[Returns[T]] addRevDependency param2
    this
  }
}
