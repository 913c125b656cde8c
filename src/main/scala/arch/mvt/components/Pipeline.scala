package arch.mvt.components

import arch.mvt.components.pipeline.PipelineComponent
import core.Clock

/**
 * A pipeline: its stages run on its clock, each taking at least `latency` cycles.
 *
 * @param maxCommandCount The number of commands each stage may have pending.
 * @param latency The latency of a stage.
 */
abstract class Pipeline(val maxCommandCount: Int, val latency: Int)(implicit val clock: Clock) {
  /** The stages. */
  def children: List[PipelineComponent]
}
