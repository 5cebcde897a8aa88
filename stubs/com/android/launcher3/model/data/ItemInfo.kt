// Stand-in for the launcher: only what the module calls.
package com.android.launcher3.model.data

import android.content.ComponentName
import android.os.UserHandle

open class ItemInfo(@JvmField var user: UserHandle, private val component: ComponentName?) {
    fun getTargetComponent(): ComponentName? = component
}
