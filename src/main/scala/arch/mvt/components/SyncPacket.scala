/*
 * Payload-free bus packet; as a case object, every send uses the same single instance.
 */
package arch.mvt.components

case object SyncPacket extends BusPacket
