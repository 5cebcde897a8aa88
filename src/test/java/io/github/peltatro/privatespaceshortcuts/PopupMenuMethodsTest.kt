/*
 * Pins how PopupMenuMethods.resolve picks the hooked method: populateAndShowRows is found when
 * inherited from a superclass, two overloads of that name give null, and a class with only
 * addSystemShortcuts yields that method.
 */
package io.github.peltatro.privatespaceshortcuts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PopupMenuMethodsTest {
    open class Base { fun populateAndShowRows(icon: Any, count: Int, rows: List<Any>) {} }
    class Derived : Base()

    class Ambiguous {
        fun populateAndShowRows(count: Int, rows: List<Any>) {}
        fun populateAndShowRows(icon: Any, count: Int, rows: List<Any>) {}
    }

    class Older { fun addSystemShortcuts(rows: List<Any>) {} }

    @Test
    fun resolvesThePopupMethod() {
        assertEquals(Base::class.java, PopupMenuMethods.resolve(Derived::class.java)?.declaringClass)
        assertNull(PopupMenuMethods.resolve(Ambiguous::class.java))
        assertEquals("addSystemShortcuts", PopupMenuMethods.resolve(Older::class.java)?.name)
    }
}
