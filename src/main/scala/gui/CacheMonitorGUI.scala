/*
 * Each tick replaces the frame's text with the cache monitor's state.
 */
package gui

import monitors.CacheMonitor

final class CacheMonitorGUI(cacheMonitor: CacheMonitor)
    extends MonitorFrame("Cache") {
  def tick() {
    updateText(cacheMonitor state)
  }
}
