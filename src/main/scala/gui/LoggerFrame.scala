/*
 * A console window that becomes the global log while shown and restores the previous log when
 * hidden.
 */
package gui

import misc._

object LoggerFrame extends ConsoleFrame("System log", 25, 120) with Log {
  def println(s: => String): Unit = appendText(s + "\n")
  private var prevLog: Log = _
  override def show = {
    // Saving is skipped when this frame is already the log, so showing it twice still restores the
    // earlier log on hide.
    if (Logger.log == null || !Logger.log.equals(this))
      prevLog = Logger.log
    super.show
    Logger.log = this
  }
  override def hide = {
    super.hide
    Logger.log = prevLog
  }
}
