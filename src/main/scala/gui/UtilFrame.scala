/*
 * Wraps a Swing frame with show, hide, close-button and placement helpers.
 */
package gui

import java.awt.Point

import scala.swing._

class UtilFrame(frameTitle:String)
{
	def makeFrame = new Frame
	
	lazy val frame = makeFrame
	// Setting the title here forces the lazy frame to be built during construction.
	frame.title = frameTitle

	def hide = frame.visible = false
	def show: Unit = {
		frame.visible = true
		frame.pack
	}		
	
	def size = frame.size

	def shutdown = hide

	def closeButton = Button("Close window") { shutdown }

	def goTo(loc:Point):Unit = frame.peer.setLocation(loc)
	def nextTo:Point = new Point(frame.location.x+size.width,frame.location.y)
}
