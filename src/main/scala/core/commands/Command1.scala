/*
 * A one-argument command: `init` stores the value in its only `Param`, and `applyFunction` calls
 * the function with it. Because `=>:` ends in a colon, `v =>: cmd` means `cmd.init(v)`.
 */
package core.commands

/**
 * A command with one parameter.
 */
final class Command1[S, R](executor: Executor, function: S => CommandValue[R])
  extends Command[R](executor) with Takes[S] {
  private val param1 = new Param[S]

  /** The first argument. */
  def p1: S = paramValue(param1)

  protected def applyFunction(): CommandValue[R] = function(p1)

  def init(value: S): Command1[S, R] = {
    param1 updateValue value
    this
  }
  def =>:(value: S): Command1[S, R] = init(value)
  def updateValue(value: S): Unit = init(value)

  def dependsOn(returns: Returns[S]): Command1[S, R] = returns :=> this
}
