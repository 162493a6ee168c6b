/*
 * Gathers many ExoPlayer callback interfaces into one class, exposed as public singletons that
 * each carry a kind number. Only the no-argument createExtractors and fromBundle read kind. Every
 * other method does the same thing for every instance, forwarding to a library default or a static
 * helper. A caller therefore picks behaviour by picking the constant, for example
 * MP4_EXTRACTOR_FACTORY for MP4 extraction or TIMELINE_CREATOR to restore a Timeline from a
 * Bundle.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.SpannedData;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Map;

public final class ComponentFactory
    implements ListenerSet.Event,
        Bundleable.Creator,
        DrmSessionManager.DrmSessionReference,
        ExtractorsFactory,
        MediaCodecUtil.ScoreProvider,
        TrackSelector.InvalidationListener,
        Consumer,
        CacheKeyFactory {
  /**
   * Each of the kinds 0 to 12 is used by exactly one constant. Kind numbers change behaviour only
   * in createExtractors (6, 7) and fromBundle (1, 2, 3).
   */
  public static final ComponentFactory DEFAULT_INSTANCE = new ComponentFactory(0);
  public static final ComponentFactory LIVE_CONFIGURATION_CREATOR = new ComponentFactory(1);
  public static final ComponentFactory COMMANDS_CREATOR = new ComponentFactory(2);
  public static final ComponentFactory TIMELINE_CREATOR = new ComponentFactory(3);
  public static final ComponentFactory ADTS_EXTRACTOR_FACTORY = new ComponentFactory(4);
  public static final ComponentFactory AUDIO_ATTRIBUTES_CREATOR = new ComponentFactory(5);
  public static final ComponentFactory FLV_EXTRACTOR_FACTORY = new ComponentFactory(6);
  public static final ComponentFactory MP4_EXTRACTOR_FACTORY = new ComponentFactory(7);
  public static final ComponentFactory DEFAULT_CREATOR = new ComponentFactory(8);
  public static final ComponentFactory DEFAULT_SCORER = new ComponentFactory(9);
  public static final ComponentFactory DEFAULT_FILTER = new ComponentFactory(10);
  public static final ComponentFactory DEFAULT_LISTENER = new ComponentFactory(11);
  public static final ComponentFactory DEFAULT_CONSUMER = new ComponentFactory(12);

  /**
   * Set once in the constructor. A value that no switch matches falls to that switch's default, so
   * an unknown kind still yields ADTS extractors or restores AudioAttributes.
   */
  public final int kind;

  public ComponentFactory(int kind) {
    this.kind = kind;
  }

  /**
   * Same for every kind: the consumed object goes straight to SpannedData.a.
   */
  @Override
  public void accept(Object object) {
    SpannedData.a(object);
  }

  /**
   * Computes the cache key of a given {@link DataSpec}.
   *
   * @param dataSpec The {@link DataSpec}.
   * @return The cache key for {@code dataSpec}.
   */
  @Override
  public String buildCacheKey(DataSpec dataSpec) {
    // Ignores kind, so every instance produces the same key for the same DataSpec.
    return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
  }

  @Override
  public Extractor[] createExtractors() {
    // Example: kind 6 returns FlvExtractor's array and kind 7 returns Mp4Extractor's.
    // ADTS_EXTRACTOR_FACTORY (kind 4) and all other kinds reach the default branch.
    switch (kind) {
      case 6:
        return FlvExtractor.FACTORY.createExtractors();
      case 7:
        return Mp4Extractor.FACTORY.createExtractors();
      default:
        return AdtsExtractor.FACTORY.createExtractors();
    }
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // Uses the interface's own default method for the Uri-and-headers overload rather than a
    // kind-specific choice.
    return ExtractorsFactory.super.createExtractors(uri, map);
  }

  /**
   * Restores an object from a {@link Bundle}.
   *
   * @param bundle The {@link Bundle}.
   * @return The restored object.
   */
  @Override
  public Bundleable fromBundle(Bundle bundle) {
    // LIVE_CONFIGURATION_CREATOR, COMMANDS_CREATOR and TIMELINE_CREATOR hit cases 1 to 3.
    // AUDIO_ATTRIBUTES_CREATOR (kind 5) and every unmatched kind restore AudioAttributes.
    switch (kind) {
      case 1:
        return MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle);
      case 2:
        return Player.Commands.CREATOR.fromBundle(bundle);
      case 3:
        return Timeline.CREATOR.fromBundle(bundle);
      default:
        return AudioAttributes.CREATOR.fromBundle(bundle);
    }
  }

  /**
   * Returns a score for a codec.
   *
   * @param object The {@link MediaCodecInfo} to be scored, cast to an object.
   * @return The score.
   */
  @Override
  public int getScore(Object object) {
    // The argument is cast to MediaCodecInfo, so any other type throws ClassCastException. The
    // score itself is whatever MediaCodecUtil.a returns.
    return MediaCodecUtil.a((MediaCodecInfo) object);
  }

  /**
   * Each listener must be a Player.EventListener, or the cast throws. The event reported is always
   * onSeekProcessed, whatever the kind.
   */
  @Override
  public void invoke(Object object) {
    ((Player.EventListener) object).onSeekProcessed();
  }

  @Override
  public void onTrackSelectionsInvalidated() {
    // Invalidation is forwarded to DownloadHelper.d with no arguments, regardless of kind.
    DownloadHelper.d();
  }

  @Override
  public void release() {
    // Holds no session of its own, so release is forwarded to DrmSessionReference.EMPTY.
    DrmSessionManager.DrmSessionReference.EMPTY.release();
  }
}
