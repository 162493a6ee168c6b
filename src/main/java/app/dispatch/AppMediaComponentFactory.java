package app.dispatch;

import com.google.android.exoplayer2.upstream.cache.CacheWriter;

// The app's own callback of MediaComponentFactory: a cache progress listener that ignores progress.
public final class AppMediaComponentFactory
    implements CacheWriter.ProgressListener {
  public static final AppMediaComponentFactory DEFAULT_PROGRESS = new AppMediaComponentFactory();

  /** Invoked on each progress update. */
  @Override
  public void onProgress(long requestLength, long bytesCached, long newBytesCached) {}
}
