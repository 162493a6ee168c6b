// Stand-in for the Samsung performance SDK's socket connection (not served), under its R8 name: the
// fields app/perf/SocketAcceptor fills.
package com.samsung.sdk.sperf;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class a_2 {
    public String g;
    public LocalServerSocket f;
    public LocalSocket a;
    public DataInputStream b_4;
    public DataOutputStream e;
}
