/*
 * Configuration frame titled "CPU", editing CPUConf within the shared ConfigurationGroup.
 */
package gui

import simulator._

object CPUConfFrame extends GroupConfigurationFrame("CPU", CPUConf, ConfigurationGroup)
