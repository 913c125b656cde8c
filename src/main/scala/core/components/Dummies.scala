package core.components

/** We use an object to maintain [[Dummy]] ids. */
object Dummies {
  /**
   * The next id to hand out; ids start at 1.
   */
  var id = 1
}
