/*
 * Hooks the launcher's popup method so that, for an app in the private profile, the shortcut count
 * it receives is at least the number of that app's enabled shortcuts. install hooks it. Before
 * each call, the hook reads the icon's item and returns early for other users. Otherwise it takes
 * the count from countShortcuts once per user and component, and from the cache after that.
 */
package io.github.peltatro.privatespaceshortcuts

import android.app.Application
import android.content.ComponentName
import android.content.pm.LauncherApps
import android.content.pm.LauncherApps.ShortcutQuery
import android.os.UserHandle
import android.os.UserManager
import android.view.View
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge

class Native907(private val app: Application, private val classLoader: ClassLoader) {
    /**
     * Keyed by user serial number and flattened component; each count is queried once and kept for
     * this object's life.
     */
    private val shortcutCounts = HashMap<TargetKey, Int>()

    fun install() {
        val popup = classLoader.loadClass("com.android.launcher3.popup.PopupContainerWithArrow")
        val method = PopupMenuMethods.resolve(popup)
            ?: throw NoSuchMethodException("No popup method in ${popup.name}")
        XposedBridge.hookMethod(method, object : XC_MethodHook() {
            override fun beforeHookedMethod(hook: MethodHookParam) {
                val args = hook.args
                if (args.size < 2) return
                // With three arguments the icon comes first; otherwise it is read from the popup's
                // mOriginalIcon field.
                val icon = if (args.size == 3) args[0] else field(hook.thisObject, "mOriginalIcon")
                val item = (icon as View).tag
                val user = field(item, "user") as UserHandle
                val component = item.javaClass.getMethod("getTargetComponent").invoke(item) as ComponentName
                val userManager = app.getSystemService(UserManager::class.java)!!
                if (userManager.getUserInfo(user.identifier)?.isPrivateProfile != true) return
                val key = TargetKey(userManager.getSerialNumberForUser(user), component.flattenToString())
                val count = shortcutCounts.getOrPut(key) { countShortcuts(component, user) }
                // The count is the second-to-last argument and is only raised: a cached 2 replaces
                // a passed 0 but leaves a passed 3 as it is.
                if (count > args[args.size - 2] as Int) args[args.size - 2] = count
            }
        })
    }

    private fun countShortcuts(component: ComponentName, user: UserHandle): Int {
        val query = ShortcutQuery().setPackage(component.packageName).setActivity(component).setQueryFlags(
            ShortcutQuery.FLAG_MATCH_DYNAMIC or ShortcutQuery.FLAG_MATCH_MANIFEST or ShortcutQuery.FLAG_MATCH_PINNED
        )
        val shortcuts = app.getSystemService(LauncherApps::class.java)!!.getShortcuts(query, user) ?: return 0
        // Shortcuts that match only as pinned are not counted.
        return shortcuts.count { it.isEnabled && (it.isDynamic || it.isDeclaredInManifest) }
    }

    private fun field(target: Any, name: String): Any? {
        var type: Class<*> = target.javaClass
        // Walks up the superclasses until one declares the field.
        while (type.declaredFields.none { it.name == name }) type = type.superclass
        return type.getDeclaredField(name).apply { isAccessible = true }.get(target)
    }
}
