// Stand-in for the Play services Phenotype flag-loader interface (play-services-measurement is not
// served), under the name app/config gives it: ContentProviderFlags and SharedPrefsSource implement it.
package app.config;

public interface ActivityMainBinding {
    Object getValue(String key);
}
