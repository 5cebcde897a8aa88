/*
 * Runs after a hooked method on an Application: logs the launcher package's version, hashes the
 * APK the application was loaded from, logs when that hash differs from a fixed reference, then
 * installs Native907 with the package's class loader. A mismatch only logs, so installation still
 * proceeds, and any failure is caught and logged.
 */
package io.github.peltatro.privatespaceshortcuts

import android.app.Application
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.callbacks.XC_LoadPackage
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * Installs the native launcher adapter, logging when the launcher APK's SHA-256 differs
 * from the reference fingerprint.
 */
class LauncherAdapterHook(private val param: XC_LoadPackage.LoadPackageParam) : XC_MethodHook() {
    override fun afterHookedMethod(hook: MethodHookParam) {
        val application = hook.thisObject as Application
        try {
            val launcherInfo = application.packageManager
                .getPackageInfo("com.google.android.apps.nexuslauncher", 0)
            LauncherModule.log("Targeting launcher version ${launcherInfo.longVersionCode}")

            val digest = MessageDigest.getInstance("SHA-256")
            val apkFile = File(application.applicationInfo.sourceDir)
            // Streams the file in 64 KiB chunks so the APK is never held whole in memory; read
            // returns -1 at end of stream, and only the bytes actually read enter the digest.
            FileInputStream(apkFile).use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // Each byte becomes two lowercase hex digits, giving a 64-character string comparable
            // with the reference.
            val apkSha256 = digest.digest().joinToString("") { "%02x".format(it) }
            if (apkSha256 != "ef87b593f9131a6261691c6b6951d307610c6840c6b8a7e445a6e8026766644e") {
                LauncherModule.log("Launcher APK fingerprint differs from 907 reference ($apkSha256), attempting to hook anyway...")
            }

            Native907(application, param.classLoader).install()
            LauncherModule.log("Enabled native adapter for Launcher")
        } catch (t: Throwable) {
            LauncherModule.log("Adapter initialization failed: ${t.javaClass.simpleName}: ${t.message}")
        }
    }
}
