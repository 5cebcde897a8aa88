// The start: plays the Xposed framework and the launcher under Robolectric; the tests reuse its steps.
package io.github.peltatro.privatespaceshortcuts

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.ShortcutInfo
import android.content.pm.UserInfo
import android.os.UserHandle
import android.os.UserManager
import com.android.launcher3.BubbleTextView
import com.android.launcher3.model.data.ItemInfo
import com.android.launcher3.popup.PopupContainerWithArrow
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_LoadPackage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Default package and main process for loadModule; the launcher's wallpaper process stays silent
 * in LauncherModuleTest.
 */
const val LAUNCHER = "com.google.android.apps.nexuslauncher"
/**
 * Private profile id; prepareDevice makes user 0 its parent.
 */
const val PRIVATE_USER = 11

fun loadModule(packageName: String = LAUNCHER, processName: String = LAUNCHER,
               classLoader: ClassLoader = PopupContainerWithArrow::class.java.classLoader) {
    // Instantiates the entry class listed in xposed_init, the file Xposed reads to find a module's
    // hooks.
    val module = Class.forName(File("src/main/assets/xposed_init").readText().trim())
        .getDeclaredConstructor().newInstance() as IXposedHookLoadPackage
    module.handleLoadPackage(XC_LoadPackage.LoadPackageParam().also {
        it.packageName = packageName
        it.processName = processName
        it.classLoader = classLoader
    })
}

fun prepareDevice(): ComponentName {
    val context = RuntimeEnvironment.getApplication()
    shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = LAUNCHER; longVersionCode = 907 })
    context.applicationInfo.sourceDir = File.createTempFile("launcher", ".apk").apply { writeText("launcher stand-in") }.path
    // Only user 11 is a private profile, so Native907's check passes for it and returns early for
    // user 0.
    shadowOf(context.getSystemService(UserManager::class.java)).addProfile(0, PRIVATE_USER,
        UserInfo(PRIVATE_USER, "Private space", null, 0, UserManager.USER_TYPE_PROFILE_PRIVATE))
    val notes = ComponentName(context.packageName, "com.example.Notes")
    // Two dynamic, enabled shortcuts on Notes; Native907 counts both, which is the 2 that
    // Native907Test expects.
    for (id in listOf("new-note", "search")) {
        val shortcut = ShortcutInfo.Builder(context, id).setActivity(notes).setShortLabel(id).build()
        shortcut.addFlags(ShortcutInfo.FLAG_DYNAMIC)
        shadowOf(context.getSystemService(LauncherApps::class.java)).addDynamicShortcut(shortcut)
    }
    return notes
}

fun attachApplication() {
    val attach = Application::class.java.getDeclaredMethod("attach", Context::class.java)
    // Calls attach through the bridge so the module's hooks on it run, with the Robolectric app as
    // base context.
    XposedBridge.callHooked(attach, Application(), RuntimeEnvironment.getApplication())
}

/**
 * Runs the popup method through its hooks for an icon of app and user, and returns the rows the
 * popup showed.
 */
fun showPopup(app: ComponentName, userId: Int, count: Int = 0): Int {
    val icon = BubbleTextView(RuntimeEnvironment.getApplication())
    icon.text = app.shortClassName
    icon.tag = ItemInfo(UserHandle.of(userId), app)
    val popup = PopupContainerWithArrow()
    val method = popup.javaClass.getDeclaredMethod("populateAndShowRows", BubbleTextView::class.java, Int::class.java, List::class.java)
    // Three arguments, so Native907 reads the icon from args[0] and the count from args[1].
    XposedBridge.callHooked(method, popup, icon, count, listOf<Any>())
    return popup.shownRows
}

fun printed(block: () -> Unit): String {
    val out = System.out
    val buffer = ByteArrayOutputStream()
    // XposedBridge.log and the popup print to System.out, so block's log lines land in the
    // returned text.
    System.setOut(PrintStream(buffer, true))
    block()
    System.setOut(out)
    return buffer.toString()
}

@RunWith(RobolectricTestRunner::class)
class ModuleExample {
    @Test
    fun start() {
        loadModule()
        val notes = prepareDevice()
        attachApplication()
        // Prints 2 rows for the private user and 0 for user 0.
        showPopup(notes, PRIVATE_USER)
        showPopup(notes, 0)
    }
}
