package core.components

/** An enumeration of destinations for packages in NoC. */
abstract class Destination
