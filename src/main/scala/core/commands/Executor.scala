package core.commands

/**
  * Trait used to define new executors.
  */

object Executor {

  /**
   * A no-op action as a named, serializable class, usable wherever an `() => Unit` is required but
   * no work is wanted.
   */
  final class NoOpAction extends (() => Unit) with Serializable  {
    def apply(): Unit = {}
  }

  /**
   * Always returns the name given at construction.
   */
  final class NameSupplier(name: String) extends (() => String) with Serializable  {
    def apply (): String = { name }
  }
}

/**
 * The `value` overloads take functions yielding a plain result, matching `Value`. The `fun`
 * overloads take functions yielding a `Returns`, matching `Fun`.
 */
trait Executor {
  /**
    * The name of this executor
    */
  def name: String

  /**
   * Called from the `Executable` initializer, so `p` is only partly constructed and fields of its
   * subclasses may still be unset.
   */
  def enqueue(p: Executable): Unit

  // methods used in the API allowing to "commandify" a function:
  /**
    * Used to create a dummy command.
    * @param latency  The latency to use.
    * @param name     The command name.
    */

  def dummy(latency: Int, name: String): Command0[Any]

  /**
    * Used to create a `Command0` from a function without parameters.
    * @param f        The function to execute .
    *
    * @tparam R       The return type of the function.
    */

  def value[R](f: () => R): Command0[R]

  /**
    * Used to create a `Command` from a function with one parameter.
    * @param f        The function to execute .
    * @tparam S       The type of the function parameter.
    * @tparam R       The return type of the function.
    */

  def value[S, R](f: S => R): Command1[S, R]

  /**
    * Used to create a `Command` from a function with two parameters.
    * @param f        The function to execute .
    * @tparam S       The type of the 1st function parameter.
    * @tparam T       The type of the 2nd function parameter.
    * @tparam R       The return type of the function.
    */

  def value[S, T, R](f: (S, T) => R): Command2[S, T, R]

  /**
    * Used to create a `Command` from a function with three parameters.
    * @param f        The function to execute .
    * @tparam S       The type of the 1st function parameter.
    * @tparam T       The type of the 2nd function parameter.
    * @tparam U       The type of the 3rd function parameter.
    * @tparam R       The return type of the function.
    */

  def value[S, T, U, R](f: (S, T, U) => R): Command3[S, T, U, R]

  /**
    * Used to create a `Command` from a function with one parameter.
    * @param f        The function to execute .
    * @tparam S       The type of the 1st function parameter.
    * @tparam R       The return type of the function.
    */

  def fun[S, R](f: S => Returns[R]): Command1[S, R]

  /**
    * Used to create a `Command` from a function with two parameters.
    * @param f        The function to execute .
    * @tparam S       The type of the 1st function parameter.
    * @tparam T       The type of the 2nd function parameter.
    * @tparam R       The return type of the function.
    */

  def fun[S, T, R](f: (S, T) => Returns[R]): Command2[S, T, R]

  /**
    * Used to create a `Command` from a function with three parameters.
    * @param f        The function to execute .
    * @tparam S       The type of the 1st function parameter.
    * @tparam T       The type of the 2nd function parameter.
    * @tparam U       The type of the 3rd function parameter.
    * @tparam R       The return type of the function.
    */

  def fun[S, T, U, R](f: (S, T, U) => Returns[R]): Command3[S, T, U, R]

}
