// Stand-in for the Play services Phenotype file-override set (play-services-measurement is not
// served), under the name app/config/FlagsContext gives it; nothing here reads one.
package app.config;

public final class HermeticFileOverrides {
}
