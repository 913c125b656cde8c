package gui

/**
 * Single shared group, built over MVTSimuControllerFrame, that the configuration frames join.
 */
object ConfigurationGroup extends ConfigurationFrameGroup(MVTSimuControllerFrame)
