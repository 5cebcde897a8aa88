/*
 * Pairs a profile serial with a component string as a value-equality key.
 */
package io.github.peltatro.privatespaceshortcuts

data class TargetKey(val profileSerial: Long, val component: String)
