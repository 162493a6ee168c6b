/*
 * Opens a local server socket named by the owner's g field, blocks until one client connects, and
 * stores the socket and its data streams in the owner. Because accept blocks, this belongs on a
 * background thread. After an IOException the server socket is closed and its field cleared, while
 * the other owner fields keep whatever they held.
 */
package app.perf;

import android.net.LocalServerSocket;

import com.samsung.sdk.sperf.a_2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SocketAcceptor implements Runnable {
    public final a_2 owner;

    public SocketAcceptor(final a_2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.f = new LocalServerSocket(this.owner.g);
            this.owner.a = this.owner.f.accept();
            this.owner.b_4 = new DataInputStream(this.owner.a.getInputStream());
            this.owner.e = new DataOutputStream(this.owner.a.getOutputStream());
        }
        catch (IOException ex) {
            ex.printStackTrace();
            try {
                // close can itself throw, so the inner catch also clears the field, leaving f null
                // on every failure path.
                if (this.owner.f != null) this.owner.f.close();
                this.owner.f = null;
            }
            catch (IOException ex2) {
                {
                    this.owner.f = null;
                }
            }
        }
    }
}
