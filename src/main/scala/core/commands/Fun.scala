package core.commands

/**
  * See commands.Returns for details.
  * @param b The `Returns` containing the operation to execute.
  * @tparam A The return type of the operation.
  */

object Fun{
  /**
    * Wraps a function taking one parameter into a function returning a `Fun`.
    * @param function Reference to the actual function.
    * @tparam S Type of the function parameter.
    * @tparam R Return type of the function.
    */

  final class FunFunction1[-S, R](function: (S) ⇒ Returns[R]) extends ((S) => Fun[R]) with Serializable  {
    /**
     * Wraps the `Returns` produced by `function` in a `Fun`. Nothing is executed here, and a new
     * `Fun` is built on every call.
     */
    def apply (v1: S): Fun[R] = Fun(function(v1))
  }
  
  /**
    * Wraps a function taking two parameters into a function returning a `Fun`.
    * @param function Reference to the actual function.
    * @tparam S Type of the 1st function parameter.
    * @tparam T Type of the 2nd function parameter.
    * @tparam R Return type of the function.
    */

  final class FunFunction2[-S, -T,  R](function: (S, T) => Returns[R]) extends ((S, T) => Fun[R]) with Serializable  {
    def apply (v1: S, v2 : T): Fun[R] = Fun(function(v1, v2))
  }
  
  /**
    * Wraps a function taking three parameters into a function returning a `Fun`.
    * @param function Reference to the actual function.
    * @tparam S Type of the 1st function parameter.
    * @tparam T Type of the 2nd function parameter.
    * @tparam U Type of the 3rd function parameter.
    * @tparam R Return type of the function.
    */

  final class FunFunction3[-S, -T, -U,  R](function: (S, T, U) => Returns[R]) extends ((S, T, U) => Fun[R]) with Serializable  {
    def apply (v1: S, v2 : T,  v3:U): Fun[R] = Fun(function(v1, v2, v3))
  }

}

/**
 * Unlike `Value`, this holds a `Returns` command whose result is produced later, not an already
 * computed value.
 */
final case class Fun[A](b: Returns[A]) extends CommandValue[A]
