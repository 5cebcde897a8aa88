// Stand-in for the launcher: only what the module calls.
package com.android.launcher3.popup

import com.android.launcher3.BubbleTextView

class PopupContainerWithArrow {
    var shownRows = 0

    fun populateAndShowRows(originalIcon: BubbleTextView, deepShortcutCount: Int, systemShortcuts: List<Any>) {
        shownRows = deepShortcutCount
        println("Popup for ${originalIcon.text} shows $shownRows shortcut rows")
    }
}
