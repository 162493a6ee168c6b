package app.update;

import cd.n_2;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Shared stateless instance: accept looks only at the name and ignores the directory.
 */
public final class AppWebViewFilter implements FilenameFilter {
    public static final AppWebViewFilter INSTANCE = new AppWebViewFilter();

    @Override
    public final boolean accept(File file, String name) {
        w7.e_2.h(name, "name");
        return n_2.I(name, "app_webview_com.lorrenia", true);
    }
}
