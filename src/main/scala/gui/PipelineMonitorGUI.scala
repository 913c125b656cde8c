/*
 * Each tick replaces the frame's text with the pipeline monitor's description.
 */
package gui

import monitors.PipelineMonitor

final class PipelineMonitorGUI(pipelineMonitor: PipelineMonitor)
    extends MonitorFrame("Pipeline") {
  def tick() {
    updateText(pipelineMonitor.toString)
  }
}
