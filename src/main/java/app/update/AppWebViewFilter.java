/*
 * Accepts directory entries whose name starts with a fixed app webview prefix in any letter case;
 * the File argument is not consulted.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FilenameFilter;

public final class AppWebViewFilter implements FilenameFilter {
    public static final AppWebViewFilter INSTANCE = new AppWebViewFilter();

    @Override
    public final boolean accept(File file, String name) {
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // The third argument true makes the prefix test case-insensitive.
        return StringsKt.startsWith(name, "app_webview_com.lorrenia", true);
    }
}
