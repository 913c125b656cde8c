package core.components

import misc.Logger

import scala.collection.mutable

/** A component storing data sent to it for later processing. */
trait Buffer[D] extends Component[D] with StatefulComponent {
  /** The capacity of the queue. */
  def queueCapacity: Int

  /** The data stored by the component. */
  private val queue = new mutable.Queue[(D, Int)]

  /** Returns whether the queue is empty. */
  def isEmpty: Boolean = queue.isEmpty

  /** Returns the length of the queue. */
  def length: Int = queue.length

  /** Dequeue the first element of the queue. */
  def dequeue: (D, Int) = queue.dequeue()

  /** Keep `data` received on `port`; past the capacity it is dropped and the overflow reported. */
  def receive(data: D, port: Int): Unit =
    if (queue.length < queueCapacity) queue.enqueue((data, port))
    else Logger.error(new OverflowMessage)

  /**
   * Each queued (data, port) pair goes on its own line after the inherited state.
   */
  override def state: String = {
    var res = super.state
    for (x <- queue)
      res += x + "\n"
    res
  }

  /** Buffer overflow message. */
  final class OverflowMessage() extends Function0[String] with Serializable {
    /**
     * The length is read when the message is produced, not when it is created.
     */
    def apply: String = "Buffer overflow - size " + queue.length
  }
}
