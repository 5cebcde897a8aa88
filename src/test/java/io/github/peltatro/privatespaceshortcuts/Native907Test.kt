/*
 * Shows the hook's effect on the count: a private-profile popup passed 0 shows its 2 shortcuts, a
 * larger passed count of 3 stays, and user 0 stays at 0.
 */
package io.github.peltatro.privatespaceshortcuts

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Native907Test {
    @Test
    fun privateSpaceAppGetsItsShortcutCount() {
        loadModule()
        val notes = prepareDevice()
        attachApplication()
        assertEquals(2, showPopup(notes, PRIVATE_USER))
        assertEquals(3, showPopup(notes, PRIVATE_USER, count = 3))
        assertEquals(0, showPopup(notes, 0))
    }
}
