/*
 * Empty entry point in the tests package; running it does nothing.
 */
package tests

object TestDataUtil{

  def main(args: Array[String]) = {
  }

}
