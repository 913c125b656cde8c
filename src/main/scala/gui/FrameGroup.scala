package gui

import scala.swing.Point
import java.awt.Toolkit

/** Frame group, a set of frames which know how to
 *  arrange and move among themselves.
 *  
 *  Can show or hide all the frames in the group
 *  at once, and put the frames all next to each
 *  other.
 */
class FrameGroup(initialFrames: Seq[UtilFrame]) {
  private var frames = initialFrames.toList

  def this() = this(Seq())

  /** Adds a frame to the group.
   */
  def add(frame: UtilFrame) = {
    // Prepends, so the newest frame becomes the head and anchors the layout.
    frames ::= frame
    pack
  }

  /** Hides all the frames in the group.
   */
  def hide = frames foreach { frame => frame hide }

  /** Shows all the frames in the group.
   */
  def show = frames foreach { frame => frame show }

  /** Puts the top left corner of the top left frame
   *  at the specified location of the screen.
   *  
   *  @param	loc	the specified location.
   */
  def goTo(loc: Point) = {
    val visibleFrames = frames filter { _.frame.visible }
    // With no visible frame, nothing moves.
    if (visibleFrames.size > 0) {
      visibleFrames.head goTo loc
      pack
    }
  }

  /**
   * Lays out the visible frames left to right from the head. A frame that would cross the screen's
   * right edge wraps to a new row.
   */
  private def pack = {
    val visibleFrames = frames filter { _.frame.visible }
    if (visibleFrames.size > 0) {
      var topLeft = visibleFrames.head
      var now = topLeft
      var maxHeight = topLeft.size.height
      if (visibleFrames.size > 1) {
        visibleFrames.tail foreach { frame =>
          frame goTo now.nextTo
          now = frame
          // Make a new row
          if (Toolkit.getDefaultToolkit.getScreenSize.width < frame.frame.location.x + frame.size.width) {
            frame goTo new Point(topLeft.frame.location.x, now.frame.location.y + maxHeight)
            maxHeight = 0
          }
          // Tallest frame so far in the row, used as the offset when wrapping.
          maxHeight = maxHeight max frame.size.height
        }
      }
    }
  }
}
