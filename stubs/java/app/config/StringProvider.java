// Stand-in for the Play services measurement IStringProvider interface (play-services-measurement is
// not served), under the name app/config gives it.
package app.config;

import android.os.IInterface;

public interface StringProvider extends IInterface {
}
