package gui

import scala.swing._
import scala.swing.BorderPanel.Position._
import java.awt.{ Font, Dimension }

/** A console window shell.
 *
 *  Only handles text output at the moment.
 *
 *  @param	title		name of the window
 *  @param	rowCount	number of rows of the console
 *  @param	columnCount	number of columns of the console
 *
 */
class ConsoleFrame(title: String, rowCount: Int = 25, columnCount: Int = 45) extends UtilFrame(title) {
  final class ConsoleTextArea extends TextArea {
    editable = false
    peer.setRows(rowCount)
    peer.setColumns(columnCount)
    // Style 0 is plain; a monospaced font keeps the columns aligned.
    font = new Font("Courier New", 0, 14)
  }

  final class ConsoleTextAreaScroll extends ScrollPane {
    contents = textArea
    // The rows and columns set the preferred size; this caps the scroll pane at 600x400.
    maximumSize = new Dimension(600, 400)
  }

  final class ConsoleMainPanel extends BorderPanel {
    add(textAreaWrapper, Center)
    add(closeButton, South)
  }

  def updateText(contents: String) = textArea.text = contents
  def appendText(contents: String) = textArea.append(contents)

  /**
   * Lazy, so whichever reference comes first creates the single instance.
   */
  lazy val textArea = new ConsoleTextArea
  lazy val textAreaWrapper = new ConsoleTextAreaScroll

  frame.contents = new ConsoleMainPanel

}
