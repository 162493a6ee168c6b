package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.SubtitleViewUtils;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.common.base.Predicate;

import java.io.IOException;
import java.util.List;
import java.util.Map;

// Shared implementation of several ExoPlayer callbacks; the kind picks the
// behaviour of createExtractors and fromBundle.
public final class MediaParserFactory
    implements Bundleable.Creator,
        Consumer,
        ExtractorsFactory,
        Id3Decoder.FramePredicate,
        HlsExtractorFactory,
        Predicate {
  /**
   * These kinds reach the switches by number, not by constant name. createExtractors maps 5, 6 and
   * 7; fromBundle maps 0 to 3 and 10; every other kind takes each switch's default.
   */
  public static final MediaParserFactory DEFAULT_INSTANCE = new MediaParserFactory(0);
  public static final MediaParserFactory MP3_EXTRACTOR_FACTORY = new MediaParserFactory(1);
  public static final MediaParserFactory OGG_EXTRACTOR_FACTORY = new MediaParserFactory(2);
  public static final MediaParserFactory HEART_RATING_CREATOR = new MediaParserFactory(3);
  public static final MediaParserFactory PERCENTAGE_RATING_CREATOR = new MediaParserFactory(4);
  public static final MediaParserFactory RATING_CREATOR = new MediaParserFactory(5);
  public static final MediaParserFactory WINDOW_CREATOR = new MediaParserFactory(6);
  public static final MediaParserFactory AD_GROUP_CREATOR = new MediaParserFactory(7);
  public static final MediaParserFactory CUE_CREATOR = new MediaParserFactory(8);
  public static final MediaParserFactory TS_EXTRACTOR_FACTORY = new MediaParserFactory(9);
  public static final MediaParserFactory DEFAULT_CONSUMER = new MediaParserFactory(10);
  public static final MediaParserFactory DEFAULT_PREDICATE = new MediaParserFactory(11);
  public static final MediaParserFactory DEFAULT_HLS_FACTORY = new MediaParserFactory(12);
  public static final MediaParserFactory DEFAULT_SUBTITLE_FILTER = new MediaParserFactory(13);

  public final int kind;

  public MediaParserFactory(int kind) {
    this.kind = kind;
  }

  /**
   * Returns the {@link Extractor} instances to use by default. See {@link #createExtractors()}.
   *
   * @return The extractors.
   */
  private Extractor[] createDefaultExtractors() {
    // Reached only through kind 5 of createExtractors.
    return ExtractorsFactory.EMPTY.createExtractors();
  }

  /** Notifies the dispatcher that DRM keys were removed. */
  @Override
  public void accept(Object listener) {
    ((DrmSessionEventListener.EventDispatcher) listener).drmKeysRemoved();
  }

  @Override
  public boolean apply(Object object) {
    // Same predicate for every kind. It calls SubtitleViewUtils.b, where
    // MediaComponentFactory.apply calls SubtitleViewUtils.a.
    return SubtitleViewUtils.b(object);
  }

  /** Creates an {@link HlsMediaChunkExtractor} for the provided parameters. */
  @Override
  public HlsMediaChunkExtractor createExtractor(
      Uri uri,
      Format format,
      List list,
      TimestampAdjuster timestampAdjuster,
      Map map,
      ExtractorInput extractorInput,
      PlayerId playerId)
      throws IOException {
    // Same for every kind. Any IOException from the call reaches the caller, since nothing here
    // catches it.
    return MediaParserHlsMediaChunkExtractor.FACTORY.createExtractor(
        uri, format, list, timestampAdjuster, map, extractorInput, playerId);
  }

  /**
   * Returns an array containing the extractors.
   *
   * @return An array containing the extractors.
   */
  @Override
  public Extractor[] createExtractors() {
    // Kind 5 returns the helper's default set, 6 returns Mp3Extractor and 7 returns OggExtractor.
    // Every other kind, 0 included, returns TsExtractor.
    switch (kind) {
      case 5:
        return createDefaultExtractors();
      case 6:
        return Mp3Extractor.FACTORY.createExtractors();
      case 7:
        return OggExtractor.FACTORY.createExtractors();
      default:
        return TsExtractor.FACTORY.createExtractors();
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
   * Returns whether an ID3 frame identifier is allowed.
   *
   * @param id3FrameIdOne The first ID3 identifier byte.
   * @param id3FrameIdTwo The second ID3 identifier byte.
   * @param id3FrameIdThree The third ID3 identifier byte.
   * @param id3FrameIdFour The fourth ID3 identifier byte.
   * @param id3Version The ID3 version.
   * @return Whether the frame identifier is allowed
   */
  @Override
  public boolean evaluate(
      int id3FrameIdOne, int id3FrameIdTwo, int id3FrameIdThree, int id3FrameIdFour, int id3Version) {
    // Same test for every kind. The four frame-id bytes and the version are passed on unchanged
    // and in the same order.
    return Id3Decoder.NO_FRAMES_PREDICATE.evaluate(
        id3FrameIdOne, id3FrameIdTwo, id3FrameIdThree, id3FrameIdFour, id3Version);
  }

  /**
   * Restores an object from a {@link Bundle}.
   *
   * @param bundle The {@link Bundle}.
   * @return The restored object.
   */
  @Override
  public Bundleable fromBundle(Bundle bundle) {
    // Kinds 4 to 9, 11 upward and any negative kind all restore a Cue.
    switch (kind) {
      case 0:
        return HeartRating.CREATOR.fromBundle(bundle);
      case 1:
        return PercentageRating.CREATOR.fromBundle(bundle);
      case 2:
        return Rating.CREATOR.fromBundle(bundle);
      case 3:
        return Timeline.Window.CREATOR.fromBundle(bundle);
      case 10:
        return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
      default:
        return Cue.CREATOR.fromBundle(bundle);
    }
  }
}
