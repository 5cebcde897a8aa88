// Stand-in for the Xposed framework: only what the module calls.
package de.robv.android.xposed.callbacks;

public final class XC_LoadPackage {
    public static class LoadPackageParam {
        public String packageName;
        public String processName;
        public ClassLoader classLoader;
    }
}
