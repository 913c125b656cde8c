/*
 * Configuration frame titled "Data memory", editing DataMemoryConf within ConfigurationGroup.
 */
package gui

import simulator._

object DataMemoryConfFrame extends GroupConfigurationFrame("Data memory", DataMemoryConf, ConfigurationGroup)
