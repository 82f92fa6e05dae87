package net.telreren.hexcastingadditions.common.hex.actions

/**
 * Singleton object with no members or state of its own.
 */
object Patterns
