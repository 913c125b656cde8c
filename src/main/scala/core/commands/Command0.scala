package core.commands

/**
 * A command without parameters. It runs on `init`, or once all of its dependencies completed.
 */
final class Command0[R](executor: Executor, function: () => CommandValue[R])
  extends Command[R](executor) with Takes[Unit] with ImmediatelyExecutable {

  protected def applyFunction(): CommandValue[R] = function()

  def init(): Command0[R] = {
    run()
    this
  }
  def init(value: Unit): Command0[R] = init()
  def updateValue(value: Unit): Unit = init()

  def dependsOn(returns: Returns[Unit]): Command0[R] = returns :=> this

  /** Run once all of `dependencies` have completed. */
  def dependsOn(dependencies: ReturnsSomething*): Command0[R] = {
    dependsOn(dependencies.toList)
    this
  }
}
