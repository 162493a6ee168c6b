package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.ui.SubtitleViewUtils;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.common.base.Predicate;

import java.util.Map;

// Shared implementation of several ExoPlayer callbacks; the kind picks the
// behaviour of createExtractors and fromBundle.
public final class MediaComponentFactory
    implements ListenerSet.Event,
        Bundleable.Creator,
        ExtractorsFactory,
        MediaCodecUtil.ScoreProvider,
        Predicate {
  /**
   * Kind 5 is the only value createExtractors treats specially. fromBundle maps 1 to 4, and every
   * other kind, 0 included, restores AdPlaybackState.
   */
  public static final MediaComponentFactory PS_EXTRACTOR_FACTORY = new MediaComponentFactory(0);
  public static final MediaComponentFactory MEDIA_METADATA_CREATOR = new MediaComponentFactory(1);
  public static final MediaComponentFactory POSITION_INFO_CREATOR = new MediaComponentFactory(2);
  public static final MediaComponentFactory PERIOD_CREATOR = new MediaComponentFactory(3);
  public static final MediaComponentFactory DEVICE_INFO_CREATOR = new MediaComponentFactory(4);
  public static final MediaComponentFactory MATROSKA_EXTRACTOR_FACTORY =
      new MediaComponentFactory(5);
  public static final MediaComponentFactory DEFAULT_SCORER = new MediaComponentFactory(6);
  public static final MediaComponentFactory DEFAULT_FILTER = new MediaComponentFactory(7);
  public static final MediaComponentFactory DEFAULT_LISTENER = new MediaComponentFactory(8);
  public static final MediaComponentFactory DEFAULT_CONSUMER = new MediaComponentFactory(9);

  public final int kind;

  public MediaComponentFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public boolean apply(Object object) {
    // Same predicate for every kind; the kind field is not read here.
    return SubtitleViewUtils.a(object);
  }

  /**
   * Returns a score for a codec.
   *
   * @param object The {@link MediaCodecInfo} to be scored.
   * @return The score.
   */
  @Override
  public int getScore(Object object) {
    // Casts without a check. Uses MediaCodecUtil.b, where ComponentFactory.getScore uses
    // MediaCodecUtil.a.
    return MediaCodecUtil.b((MediaCodecInfo) object);
  }

  /**
   * Returns an array containing the extractors.
   *
   * @return An array containing the extractors.
   */
  @Override
  public Extractor[] createExtractors() {
    // Only kind 5 yields MatroskaExtractor; every other kind, including 0, yields PsExtractor.
    switch (kind) {
      case 5:
        return MatroskaExtractor.FACTORY.createExtractors();
      default:
        return PsExtractor.FACTORY.createExtractors();
    }
  }

  /**
   * Returns an array containing the extractors to be used for the given {@code uri}.
   *
   * @param uri The {@link Uri} of the resource being extracted.
   * @return An array containing the extractors.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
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
    // Kinds 1 to 4 each restore their own type, while 0 and anything from 5 upward restore
    // AdPlaybackState.
    switch (kind) {
      case 1:
        return MediaMetadata.CREATOR.fromBundle(bundle);
      case 2:
        return Player.PositionInfo.CREATOR.fromBundle(bundle);
      case 3:
        return Timeline.Period.CREATOR.fromBundle(bundle);
      case 4:
        return DeviceInfo.CREATOR.fromBundle(bundle);
      default:
        return AdPlaybackState.CREATOR.fromBundle(bundle);
    }
  }

  @Override
  public void invoke(Object listener) {
    // Same call for every kind; the listener must be a Player.EventListener.
    ExoPlayerImpl.r((Player.EventListener) listener);
  }
}
