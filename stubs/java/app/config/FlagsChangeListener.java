// Stand-in for the Play services Phenotype flag-change listener (play-services-measurement is not
// served), under the name app/config gives it.
package app.config;

public interface FlagsChangeListener {
    void onFlagsChanged();
}
