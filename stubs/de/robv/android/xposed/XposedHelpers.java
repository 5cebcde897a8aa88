// Stand-in for the Xposed framework: only what the module calls.
package de.robv.android.xposed;

import java.util.Arrays;

public final class XposedHelpers {
    public static void findAndHookMethod(Class<?> type, String name, Object... typesAndCallback) throws NoSuchMethodException {
        int last = typesAndCallback.length - 1;
        Class<?>[] types = Arrays.copyOf(typesAndCallback, last, Class[].class);
        XposedBridge.hookMethod(type.getDeclaredMethod(name, types), (XC_MethodHook) typesAndCallback[last]);
    }
}
