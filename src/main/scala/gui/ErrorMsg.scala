package gui

import scala.swing._
import scala.swing.BorderPanel.Position._

/** A small error dialog showing `text`. */
final case class ErrorMsg(text: String) extends Dialog {
  title = "Error"
  contents = new BorderPanel {
    add(new Label(text), Center)
    add(Button("OK") { close() }, South)
  }
  centerOnScreen()
}
