/*
 * Draws a text view of one core: the active thread of each pipeline stage, then the thread table,
 * its controller, the bus buffer, and the registers of threads not in the Free state. Each tick
 * repaints it.
 */
package gui

import java.awt.{Graphics2D, Color}

import core.Tickable

import arch.mvt.components.threadtable.State
import arch.mvt.components.PRAMMIPS32

import scala.swing.{Swing, Panel}

final class CoreMonitorGUI(cpu: PRAMMIPS32) extends UtilFrame(cpu name) with Tickable {
  private lazy val ui = new Panel {
    background = Color.white
    preferredSize = Swing.pair2Dimension(480, 400)

    override def paintComponent(g: Graphics2D) {
      super.paintComponent(g)

      g drawString ("Pipeline status: " + cpu.pipeline.children.map(_.activeThread toString).foldLeft("")((s1, s2) => s1 + " " + s2)
		    , 10, 12)
      // Resets every stage's active thread to -1 after drawing, so a stage not assigned again
      // before the next repaint shows -1.
      cpu.pipeline.children.foreach { _ activeThread = -1 }

      // Lines are 12 pixels apart, so the pipeline line sits at 12 and this header at 24.
      var y = 12 + 12
      g drawString ("Thread table:", 10, y)

      y = y + 12

      // TODO should be done in arch.mvt.components.ThreadTable
      for(s <- cpu.threadTable.state split "\n") {
	g drawString (s, 10, y)
	y = y + 12
      }

      for(s <- cpu.threadTableController.state split "\n") {
	g drawString (s, 10, y)
	y = y + 12
      }

      for(s <- cpu.busBuffer.state split "\n") {
	g drawString (s, 10, y)
	y = y + 12
      }

      // TODO draw the thread table itself

      // registers of every thread whose slot is not free
      for((_, slot) <- cpu.threadTable.threadsWithoutState(State.Free)) {
	g drawString (cpu.registerFile.threadRegistersString(slot), 10, y)
	y = y + 12
      }
    }
  }

  def tick() {
    ui repaint ()
  }

  frame.contents = ui
}
