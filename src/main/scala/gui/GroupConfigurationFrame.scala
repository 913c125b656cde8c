/*
 * Joins its group when constructed; shutting down hides the whole group, and each field edit
 * resets the group's simulation.
 */
package gui

class GroupConfigurationFrame(name: String, configuration: Object, group: ConfigurationFrameGroup) extends ConfigurationFrame(name, configuration) {
  group add this
  override def shutdown = group.hide
  override def fieldUpdated = group.simulation.reset
}
