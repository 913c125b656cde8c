package core.components

/** A component whose state can be shown. */
trait StatefulComponent {
  /** The state of the component, as lines of text; subclasses append to it. */
  def state: String = toString + ":\n"
}
