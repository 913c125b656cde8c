package core.commands

/**
  * See commands.Returns for details.
  * @param a The value returned by the operation.
  * @tparam A The return type of the operation.
  */

object Value{
  /**
    * Wraps a function not taking any parameter into a function returning a `Value`.
    * @param function Reference to the actual function.
    * @tparam R Return type of the function.
    */

  final class ValueSupplier[R](function:  ⇒ R) extends (() => Value[R]) with Serializable  {
    /**
     * `function` is by-name, so it is evaluated again on every `apply` call, not once when the
     * supplier is built.
     */
    def apply (): Value[R] = Value(function)
  }
  /**
    * Wraps a function taking one parameter into a function returning a `Value`.
    * @param function Reference to the actual function.
    * @tparam S Type of the function parameter.
    * @tparam R Return type of the function.
    */

  final class ValueFunction1[-S, R](function: (S) ⇒ R) extends ((S) => Value[R]) with Serializable  {
    def apply (v1: S): Value[R] = Value(function(v1))
  }

  /**
    * Wraps a function taking two parameters into a function returning a `Value`.
    * @param function Reference to the actual function.
    * @tparam S Type of the 1st function parameter.
    * @tparam T Type of the 2nd function parameter.
    * @tparam R Return type of the function.
    */

  final class ValueFunction2[-S, -T,  R](function: (S, T) ⇒ R) extends ((S, T) => Value[R]) with Serializable  {
    def apply (v1: S, v2 : T): Value[R] = Value(function(v1, v2))
  }

  /**
    * Wraps a function taking three parameters into a function returning a `Value`.
    * @param function Reference to the actual function.
    * @tparam S Type of the 1st function parameter.
    * @tparam T Type of the 2nd function parameter.
    * @tparam U Type of the 3rd function parameter.
    * @tparam R Return type of the function.
    */

  final class ValueFunction3[-S, -T,-U,  R](function: (S, T, U) ⇒ R) extends ((S, T, U) => Value[R]) with Serializable  {
    def apply (v1: S, v2 : T, v3: U): Value[R] = Value(function(v1, v2, v3))
  }

}

/**
 * Holds a result that was computed before construction. `Fun` is used when the result comes from
 * another command.
 */
final case class Value[A](a: A) extends CommandValue[A]
