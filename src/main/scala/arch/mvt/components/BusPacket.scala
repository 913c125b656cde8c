/*
 * Base type for what travels on the CPU bus; SyncPacket and ThreadPacket extend it.
 */
package arch.mvt.components

class BusPacket
