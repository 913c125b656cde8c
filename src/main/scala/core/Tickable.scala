/*
 * Anything that is advanced one step by each tick call.
 */
package core

trait Tickable {
  def tick: Unit
}
