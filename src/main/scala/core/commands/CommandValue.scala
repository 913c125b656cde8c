package core.commands

/**
  * This hierarchy is used in combination with `Returns` when defining  a `Command`.
  * See there for details.
  * @tparam A The type returned by the `CommandValue`.
  */

abstract class CommandValue[+A]
