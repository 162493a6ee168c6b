package app.ui;

import com.bumptech.glide.load.DataSource;

/**
 * The result depends only on the DataSource; the two shared instances save callers from allocating
 * one per request.
 */
public final class TransitionFactory implements f4.d_2 {

    public static final TransitionFactory MEMORY_STRATEGY = new TransitionFactory(0);
    public static final TransitionFactory REMOTE_STRATEGY = new TransitionFactory(1);
    public final int kind;

    public TransitionFactory(int kind) {
        this.kind = kind;
    }

    @Override // f4.d_2
    public final f4.c_2 a(DataSource dataSource, boolean firstResource) {
        int kind = this.kind;
        DataSource memoryCache = DataSource.MEMORY_CACHE;
        DataSource remote = DataSource.REMOTE;
        switch (kind) {
            case 0:
                int defaultIndex = AudioModeDialog.DEFAULT_INDEX;
                // only remotely loaded images fade in
                if (dataSource == remote) {
                    return dataSource == memoryCache ? f4.b_2.a : new f4.a_2(300, false);
                }
                // Every source other than REMOTE, including MEMORY_CACHE and null, gets f4.b_2.a.
                return f4.b_2.a;
            default:
                if (dataSource == remote) {
                    return dataSource == memoryCache ? f4.b_2.a : new f4.a_2(300, false);
                }
                return f4.b_2.a;
        }
    }
}
