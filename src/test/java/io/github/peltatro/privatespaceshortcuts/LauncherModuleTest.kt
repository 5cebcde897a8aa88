/*
 * Checks which loads make the module act when the application attaches. Another package or a
 * launcher side process logs nothing. A class loader without launcher classes logs a
 * ClassNotFoundException. The main process logs version 907 and enables the adapter.
 */
package io.github.peltatro.privatespaceshortcuts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherModuleTest {
    @Test
    fun hooksLaunchersMainProcessAndLogsTheAdapter() {
        prepareDevice()
        loadModule(packageName = "com.android.settings", processName = "com.android.settings")
        loadModule(processName = "$LAUNCHER:wallpaper")
        assertEquals("", printed { attachApplication() })

        loadModule(classLoader = ClassLoader.getPlatformClassLoader())
        val failed = printed { attachApplication() }
        assertTrue(failed, failed.contains("[PPSS] Adapter initialization failed: ClassNotFoundException\n"))

        loadModule()
        // Hooks stay registered across loadModule calls, so this attach also reruns the failing
        // one, hence contains rather than equals.
        val log = printed { attachApplication() }
        assertTrue(log, log.contains("[PPSS] Targeting launcher version 907\n"))
        assertTrue(log, log.contains("[PPSS] Launcher APK fingerprint differs from 907 reference ("))
        assertTrue(log, log.contains("[PPSS] Enabled native adapter for Launcher\n"))
    }
}
