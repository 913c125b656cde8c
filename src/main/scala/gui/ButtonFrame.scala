/*
 * Lays out the given buttons in one column under a title label.
 */
package gui

import scala.swing._

class ButtonFrame(title : String, buttons : List[Button]) extends UtilFrame(title) {
	// The extra row holds the title label.
	frame.contents = new GridPanel(buttons.length + 1, 1) {
		contents += new Label(title)
		buttons.foreach(button => contents += button)
	}
}
