/*
 * Configuration frame titled "Instruction memory", editing InstructionMemoryConf within
 * ConfigurationGroup.
 */
package gui

import simulator._

object InstructionMemoryConfFrame extends GroupConfigurationFrame("Instruction memory", InstructionMemoryConf, ConfigurationGroup)
