// Stand-in for the Xposed framework: only what the module calls.
package de.robv.android.xposed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> hooks = new HashMap<>();

    public static void log(String text) {
        System.out.println(text);
    }

    public static void hookMethod(Member method, XC_MethodHook callback) {
        hooks.computeIfAbsent(method, m -> new ArrayList<>()).add(callback);
    }

    /**
     * Hooks run only through this call, and callback errors propagate; real Xposed runs them on
     * any call and logs callback errors.
     */
    public static Object callHooked(Method method, Object thisObject, Object... args) throws Throwable {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = thisObject;
        param.args = args;
        List<XC_MethodHook> callbacks = hooks.getOrDefault(method, List.of());
        for (XC_MethodHook callback : callbacks) callback.beforeHookedMethod(param);
        method.setAccessible(true);
        try {
            if (!param.returnEarly) param.setResult(method.invoke(thisObject, param.args));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        for (XC_MethodHook callback : callbacks) callback.afterHookedMethod(param);
        return param.getResult();
    }
}
