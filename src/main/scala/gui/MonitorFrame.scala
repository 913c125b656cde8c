package gui

import core.Tickable

/**
 *  Common code for all monitor frames.
 */
abstract class MonitorFrame(name: String) extends ConsoleFrame(name + " monitor") with Tickable
