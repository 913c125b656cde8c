/*
 * A frame group that starts empty and carries the simulation controller its member frames use.
 */
package gui

class ConfigurationFrameGroup private (initialFrames: Seq[UtilFrame], val simulation: SimuControllerFrame) extends FrameGroup(initialFrames) {
  def this(simulation: SimuControllerFrame) = this(Seq(), simulation)
}
