// Stand-in for firebase-crashlytics' CrashlyticsCore under its R8 name (firebase-crashlytics is not
// served); app/crashlytics/CrashlyticsAccessor only holds it.
package c9;

public class h0_2 {
}
