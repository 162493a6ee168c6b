package app.update;

import cd.n_2;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Shared stateless instance; the directory argument is never consulted.
 */
public final class WebViewFilter implements FilenameFilter {
    public static final WebViewFilter INSTANCE = new WebViewFilter();

    @Override
    public final boolean accept(File file, String name) {
        w7.e_2.h(name, "name");
        return n_2.I(name, "webview", true);
    }
}
