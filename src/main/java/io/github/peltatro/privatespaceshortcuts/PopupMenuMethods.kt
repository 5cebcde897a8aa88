/*
 * Looks up by reflection the void method a popup class uses to receive its shortcut list, trying
 * one name at a time and, for each name, the given type and then each superclass in turn.
 */
package io.github.peltatro.privatespaceshortcuts

import java.lang.reflect.Method

object PopupMenuMethods {
    /**
     * Finds the popup method that receives the shortcut list, walking up the class hierarchy.
     * Returns null when a class declares more than one matching candidate.
     */
    fun resolve(type: Class<*>): Method? {
        for (name in listOf("populateAndShowRows", "addSystemShortcuts")) {
            var current: Class<*>? = type
            while (current != null) {
                val candidates = current.declaredMethods.filter { method ->
                    method.name == name &&
                        method.returnType == Void.TYPE &&
                        method.parameterTypes.lastOrNull() == MutableList::class.java &&
                        when (name) {
                            "addSystemShortcuts" -> method.parameterCount == 1
                            else -> method.parameterCount in 2..3 &&
                                method.parameterTypes[method.parameterCount - 2] == Int::class.javaPrimitiveType
                        }
                }
                // Several matching overloads in one class make the choice ambiguous, so the search
                // stops with null; a single match returns before any superclass is checked.
                if (candidates.size > 1) return null
                candidates.singleOrNull()?.let { return it }
                current = current.superclass
            }
        }
        return null
    }
}
