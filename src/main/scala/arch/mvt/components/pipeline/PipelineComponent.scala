package arch.mvt.components.pipeline

import arch.mvt.components.Pipeline
import core.commands.{Command0, ReturnsSomething}
import core.components.BaseComponent
import misc.StringUtil

/**
  * Base class for pipeline stages.
  *
  * @param stageName The name of the stage.
  * @param pipeline Pipeline description.
  */
class PipelineComponent(val dep: StringUtil, stageName: String, pipeline: Pipeline) extends BaseComponent(pipeline.maxCommandCount,
  pipeline.clock) {
  /**
    * Current active thread.
    */
  var activeThread: Int = -1

  /**
    * Synchronizes all given dependencies and produces the given value.
    *
    * @param threadSlot The active thread slot. (because sync is used to finalize a pipeline stage)
    * @param dependencies The dependencies.
    * @return A command that does the sync.
    */
  final def syncV[S](threadSlot: Int, dependencies: List[ReturnsSomething], sValue: () => S): Command0[S] =
    // sValue is evaluated only after every dependency finishes, so its result marks the end of the
    // stage for threadSlot.
    value(sValue) @@ 0 @@ "Sync" ## ("T" + threadSlot) dependsOn(dependencies:_*)

  /**
    * Adds pipeline synchronization delays to the command.
    * Use only for pipeline synchronization to simulate temporal characteristics of the architecture AND
    * do not use for other synchronization purposes.
    *
    * @param threadSlot The executing thread slot.
    * @return A command that delays execution for #pipeline latency times to synchronize pipeline stages.
    */
  final protected def pDelay(threadSlot: Int) = {
    // Dummy command that only consumes pipeline.latency cycles and carries no data.
    val c = dummy(pipeline.latency, "Delay")
    c.init ## ("T" + threadSlot)
  }
  override final def name: String = stageName + " stage"
}
