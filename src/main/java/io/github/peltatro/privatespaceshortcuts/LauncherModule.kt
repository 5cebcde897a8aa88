/*
 * Hooks Application.attach inside the launcher's own process and, once the Application exists,
 * hashes the launcher APK with SHA-256 and logs whether it matches a fixed reference digest. It
 * then installs Native907 with the app and the package's class loader. A mismatch only adds a log
 * line, and installation still runs. Any Throwable from these steps is caught and logged by class
 * name only, so the host process keeps running.
 */
package io.github.peltatro.privatespaceshortcuts

import android.app.Application
import android.content.Context
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.XposedHelpers
import de.robv.android.xposed.callbacks.XC_LoadPackage
import java.io.File
import java.security.MessageDigest

class LauncherModule : IXposedHookLoadPackage {

    override fun handleLoadPackage(param: XC_LoadPackage.LoadPackageParam) {
        // Both package and process name must match, so other processes that load this package are
        // skipped.
        if (param.packageName != "com.google.android.apps.nexuslauncher" || param.processName != "com.google.android.apps.nexuslauncher") return

        // We need to install the hooks once the Application object is available
        XposedHelpers.findAndHookMethod(
            Application::class.java,
            "attach",
            Context::class.java,
            object : XC_MethodHook() {
                override fun afterHookedMethod(hook: MethodHookParam) {
                    val app = hook.thisObject as Application

                    try {
                        val launcherPkg = app.packageManager.getPackageInfo("com.google.android.apps.nexuslauncher", 0)
                        log("Targeting launcher version ${launcherPkg.longVersionCode}")

                        // Compare the APK file's SHA-256 against the reference build
                        // SHA-256: ef87b593f9131a6261691c6b6951d307610c6840c6b8a7e445a6e8026766644e
                        val digest = MessageDigest.getInstance("SHA-256")
                        val apkFile = File(app.applicationInfo.sourceDir)
                        apkFile.inputStream().use { fis ->
                            val buffer = ByteArray(65536)
                            var read: Int
                            // read returns -1 at end of stream, which ends the loop; each chunk of
                            // up to 65536 bytes is fed to the digest.
                            while (fis.read(buffer).also { read = it } >= 0) {
                                digest.update(buffer, 0, read)
                            }
                        }
                        // Each byte becomes two lowercase hex digits (byte -17 formats as "ef"),
                        // giving a 64-character string comparable to refHash.
                        val hash = digest.digest().joinToString("") { "%02x".format(it) }
                        val refHash = "ef87b593f9131a6261691c6b6951d307610c6840c6b8a7e445a6e8026766644e"
                        
                        if (hash != refHash) {
                            log("Launcher APK fingerprint differs from 907 reference ($hash), attempting to hook anyway...")
                        }
                        
                        Native907(app, param.classLoader).install()
                        log("Enabled native adapter for Launcher")
                    } catch (e: Throwable) {
                        log("Adapter initialization failed: ${e.javaClass.simpleName}")
                    }
                }
            }
        )
    }

    companion object {
        /**
         * All module messages go to the Xposed log with a fixed prefix.
         */
        fun log(message: String) {
            XposedBridge.log("[PPSS] $message")
        }
    }
}
