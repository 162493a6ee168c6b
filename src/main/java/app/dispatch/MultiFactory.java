/*
 * Serves several ExoPlayer factory and callback interfaces from one class. Each shared constant is
 * built with a fixed kind code. Some interface methods switch on that code to pick a library
 * delegate, and the others ignore it and forward to a single delegate. The bundle creator uses
 * kinds 0–3 and 8, and the extractor factory uses kinds 5–7. The chunk extractor, playlist tracker
 * and string predicate methods never read the code. The code never changes after construction, so
 * each constant can be shared freely.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.base.Predicate;

import java.util.List;
import java.util.Map;

/**
 * Shared implementation of several ExoPlayer factory and callback interfaces; {@link #kind}
 * selects the behaviour.
 */
public final class MultiFactory implements
  Bundleable.Creator,
  Consumer,
  ExtractorsFactory,
  ChunkExtractor.Factory,
  HlsPlaylistTracker.Factory,
  Predicate {

  // ExoPlaybackException
  public static final MultiFactory PLAYBACK_EXCEPTION_CREATOR = new MultiFactory(0);
  // MediaItem.ClippingProperties
  public static final MultiFactory CLIPPING_PROPERTIES_CREATOR = new MultiFactory(1);
  // PlaybackParameters
  public static final MultiFactory PLAYBACK_PARAMETERS_CREATOR = new MultiFactory(2);
  // ThumbRating
  public static final MultiFactory THUMB_RATING_CREATOR = new MultiFactory(3);
  // DrmSessionEventListener.EventDispatcher
  public static final MultiFactory DRM_EVENT_DISPATCHER = new MultiFactory(4);
  // FlacExtractor
  public static final MultiFactory FLAC_EXTRACTOR_FACTORY = new MultiFactory(5);
  // FragmentedMp4Extractor
  public static final MultiFactory FMP4_EXTRACTOR_FACTORY = new MultiFactory(6);
  /**
   * Kind 7 falls to the default branch of createExtractors, which yields Ac4 extractors.
   */
  public static final MultiFactory AC4_EXTRACTOR_FACTORY = new MultiFactory(7);
  /**
   * Kind 8 reaches the default branch of fromBundle, which decodes a VideoSize.
   */
  public static final MultiFactory VIDEO_SIZE_CREATOR = new MultiFactory(8);
  /**
   * Only createProgressiveMediaExtractor matters here, and it forwards to the media parser factory
   * whatever the kind.
   */
  public static final MultiFactory MEDIA_PARSER_CHUNK_FACTORY = new MultiFactory(9);
  public static final MultiFactory HLS_TRACKER_FACTORY = new MultiFactory(10);
  /**
   * This constant behaves like HLS_TRACKER_FACTORY in createTracker, because that method does not
   * read the kind.
   */
  public static final MultiFactory PLAYLIST_TRACKER_FACTORY = new MultiFactory(11);
  /**
   * apply ignores the kind and forwards to the paywall content-type rejection predicate.
   */
  public static final MultiFactory STRING_PREDICATE = new MultiFactory(12);

  // Selects which behaviour the switching methods use.
  public final int kind;

  /**
   * Any int is accepted without a range check. Codes with no matching case fall to each method's
   * default branch.
   */
  public MultiFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public Bundleable fromBundle(Bundle bundle) {
    switch (kind) {
      case 0: return ExoPlaybackException.CREATOR.fromBundle(bundle);
      case 1: return MediaItem.ClippingProperties.CREATOR.fromBundle(bundle);
      case 2: return PlaybackParameters.CREATOR.fromBundle(bundle);
      case 3: return ThumbRating.CREATOR.fromBundle(bundle);
      // Any kind other than 0–3 takes this branch, including 8 and the extractor kinds.
      default: return VideoSize.CREATOR.fromBundle(bundle);
    }
  }

  @Override
  public void accept(Object eventDispatcher) {
    switch (kind) {
      case 4: ((DrmSessionEventListener.EventDispatcher) eventDispatcher).drmKeysRestored();break;
      // Every kind except 4 casts the argument to shared sample metadata and passes it to
      // SampleQueue.a. An argument of another type throws ClassCastException.
      default: SampleQueue.a((SampleQueue.SharedSampleMetadata) eventDispatcher);
    }
  }

  @Override
  public Extractor[] createExtractors() {
    switch (kind) {
      case 5: return FlacExtractor.FACTORY.createExtractors();
      case 6: return FragmentedMp4Extractor.FACTORY.createExtractors();
      // Any kind other than 5 or 6 yields Ac4 extractors. For example, VIDEO_SIZE_CREATOR (kind 8)
      // would return them here.
      default: return Ac4Extractor.FACTORY.createExtractors();
    }
  }

  @Override
  public boolean apply(Object input) {
    // The input is cast to String, so a non-string input throws ClassCastException.
    return HttpDataSource.REJECT_PAYWALL_TYPES.apply((String) input);
  }

  @Override
  public ChunkExtractor createProgressiveMediaExtractor(
          int primaryTrackType,
          Format representationFormat,
          boolean enableEventMessageTrack,
          List<Format> closedCaptionFormats,
          TrackOutput playerEmsgTrackOutput,
          PlayerId playerId) {
    // Every argument is forwarded unchanged, and the kind is not consulted.
    return MediaParserChunkExtractor.FACTORY.createProgressiveMediaExtractor(primaryTrackType,
            representationFormat, enableEventMessageTrack, closedCaptionFormats,
            playerEmsgTrackOutput, playerId);
  }

  @Override
  public HlsPlaylistTracker createTracker(
          HlsDataSourceFactory dataSourceFactory,
          LoadErrorHandlingPolicy loadErrorHandlingPolicy,
          HlsPlaylistParserFactory parserFactory) {
    // Each call builds a new tracker, so trackers share no state through this factory.
    return new DefaultHlsPlaylistTracker(
            dataSourceFactory, loadErrorHandlingPolicy, parserFactory);
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    // The call explicitly invokes the interface's default overload. That default returns
    // createExtractors(), so the uri and headers are dropped and the kind switch decides the
    // result.
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}
