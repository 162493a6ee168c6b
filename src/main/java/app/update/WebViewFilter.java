/*
 * Accepts file names that begin with "webview" in any letter case, without looking at the parent
 * directory.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FilenameFilter;

public final class WebViewFilter implements FilenameFilter {
    public static final WebViewFilter INSTANCE = new WebViewFilter();

    @Override
    public final boolean accept(File file, String name) {
        // Throws if name is null, before the prefix test runs.
        Intrinsics.checkNotNullExpressionValue(name, "name");
        return StringsKt.startsWith(name, "webview", true);
    }
}
