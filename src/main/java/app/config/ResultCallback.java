/*
 * Defines an Android binder interface that receives one result as a Bundle.
 */
package app.config;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onResult(Bundle b);
}
