package core.commands

import core.commands.Executor.NameSupplier

/**
 * A command of an `Executor`: once all of its parameters (and dependencies) are there, it is
 * enqueued at its executor, runs after its latency and hands its result to its reverse
 * dependencies. It is reset before handing the result on, so it can run again.
 *
 * @param executor The executor that enqueues and runs the command.
 * @tparam R The result type.
 */
abstract class Command[R](val executor: Executor) extends Returns[R] with Application {
  private var latencyValue = 0
  private var nameSupplier: () => String = _
  private var descriptionSupplier: () => String = _
  private var lastExecution: CommandValue[R] = _
  // The first execution is the enqueue of the initializer, before the command got its arguments.
  private var started = false
  var canRun = false

  /** `fun` commands whose result is this command's next one; each is handed it once. */
  private[commands] var forwards: List[Command[R]] = Nil
  // Whether anything takes this command's result.
  private var waitedOn = false

  override def addRevDependency(revDep: RevDep[R]): Unit = {
    waitedOn = true
    super.addRevDependency(revDep)
  }
  override def addRevDependencyCmd(cmd: () => Any): Unit = {
    waitedOn = true
    super.addRevDependencyCmd(cmd)
  }

  def latency: Int = latencyValue
  // Set while run enqueues the command, whose enqueue and execution then show its name.
  private var scheduling = false

  /** The enqueue of the initializer and its execution, the first, show the class name. */
  def name: String =
    if (nameSupplier == null || !(started || scheduling)) getClass.getSimpleName else nameSupplier()
  def description: String = if (descriptionSupplier == null) "" else descriptionSupplier()
  def execution: CommandValue[R] = lastExecution

  /** Set the latency in cycles of the executor's clock. */
  def @@(latency: Int): this.type = {
    latencyValue = latency
    this
  }
  def @@(name: String): this.type = @@(new NameSupplier(name))
  def @@(name: () => String): this.type = {
    nameSupplier = name
    this
  }
  def ##(description: String): this.type = ##(new NameSupplier(description))
  def ##(description: () => String): this.type = {
    descriptionSupplier = description
    this
  }

  def paramValue[T](param: Param[T]): T = param.value

  /** Apply the function to the parameters. */
  protected def applyFunction(): CommandValue[R]

  def run(): Executable = {
    canRun = true
    scheduling = true
    executor enqueue this
    scheduling = false
    this
  }

  def reset(): Unit = {
    canRun = false
    restoreParams()
  }

  def execute(): Unit = {
    if (started && canRun) {
      lastExecution = applyFunction()
      reset()
      lastExecution match {
        case Value(v) => complete(v)
        case Fun(b: Command[R]) => if (waitedOn || forwards.nonEmpty) b.forwards ::= this
      }
    }
    started = true
  }

  private def complete(v: R): Unit = {
    updateRevDependencies(v)
    activateDependencyCmds()
    val waiting = forwards
    forwards = Nil
    waiting.reverse foreach (_ complete v)
  }

  override def toString: String = name + (if (description.isEmpty) "" else " " + description)
}
