package core.components

/** An entity that can be programmed by providing it Programs */
trait CPUComponent extends CPU with StatefulComponent {
  /** Name of the CPU. */
  def name: String

}
