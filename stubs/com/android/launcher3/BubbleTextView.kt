// Stand-in for the launcher: only what the module calls.
package com.android.launcher3

import android.content.Context
import android.widget.TextView

open class BubbleTextView(context: Context) : TextView(context)
