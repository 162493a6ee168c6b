/*
 * Captures two objects and later passes them, with a listener or a Rhino context, to a static
 * helper. Each constructor sets kind according to its argument types. invoke(Object) switches on
 * kind, casts first and second back and calls the matching ExoPlayerImpl or AnalyticsCollector
 * helper for one listener. invoke(Object, FlagSet) is the iteration-finished hook and receives the
 * collector and player pair. run is the ContextAction entry and receives the string array and
 * script. Nothing changes after construction.
 */
package app.dispatch;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.optimizer.OptRuntime;

// Shared implementation of several callbacks: ExoPlayer listener events
// and a Rhino context action; the kind picks the behaviour.
public final class MultiEventDispatcher
    implements ListenerSet.Event,
        ListenerSet.IterationFinishedEvent,
        ContextAction {

   /**
    * Tells invoke how to cast first and second, so it must match the constructor that stored them.
    */
   public final int kind;
   /**
    * Stored as Object. The real type depends on kind: a PlaybackInfo, an EventTime, an
    * AnalyticsCollector or a String array.
    */
   public final Object first;
   public final Object second;

   public MultiEventDispatcher(PlaybackInfo playbackInfo, TrackSelectionArray trackSelectionArray) {
      kind = 0;
      this.first = playbackInfo;
      this.second = trackSelectionArray;
   }

   public MultiEventDispatcher(AnalyticsListener.EventTime eventTime, Metadata metadata) {
      kind = 1;
      this.first = eventTime;
      this.second = metadata;
   }

   public MultiEventDispatcher(AnalyticsListener.EventTime eventTime, PlaybackException playbackException) {
      kind = 2;
      this.first = eventTime;
      this.second = playbackException;
   }

   public MultiEventDispatcher(AnalyticsCollector analyticsCollector, Player player) {
      kind = 3;
      this.first = analyticsCollector;
      this.second = player;
   }

   public MultiEventDispatcher(AnalyticsListener.EventTime eventTime, List list) {
      kind = 4;
      this.first = eventTime;
      this.second = list;
   }

   public MultiEventDispatcher(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
      kind = 5;
      this.first = eventTime;
      this.second = videoSize;
   }

   public MultiEventDispatcher(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
      kind = 6;
      this.first = eventTime;
      this.second = playbackParameters;
   }

   /**
    * Kind 8 is set here even though this constructor comes before the kind 7 one. invoke has no
    * case 8, so this pair reaches the default branch, which calls AnalyticsCollector.c with the
    * Commands.
    */
   public MultiEventDispatcher(AnalyticsListener.EventTime eventTime, Player.Commands commands) {
      kind = 8;
      this.first = eventTime;
      this.second = commands;
   }

   /**
    * Kind 7 makes invoke call AnalyticsCollector.k0 with the EventTime and these AudioAttributes.
    */
   public MultiEventDispatcher(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
      kind = 7;
      this.first = eventTime;
      this.second = audioAttributes;
   }

   /**
    * Kind 13 is meant for run. The string array and script are handed to OptRuntime.a there.
    */
   public MultiEventDispatcher(String[] strArray, Script script) {
      kind = 13;
      this.first = strArray;
      this.second = script;
   }

   @Override
   public void invoke(Object listener) {
      // Example: the VideoSize constructor sets kind 5, so this switch calls AnalyticsCollector.m0
      // with that EventTime and VideoSize for the current listener.
      switch (kind) {
         case 0:
            ExoPlayerImpl.j((PlaybackInfo) this.first, (TrackSelectionArray) this.second, (Player.EventListener) listener);
            break;
         case 1:
            AnalyticsCollector.O((AnalyticsListener.EventTime) this.first, (Metadata) this.second, (AnalyticsListener) listener);
            break;
         case 2:
            AnalyticsCollector.U((AnalyticsListener.EventTime) this.first, (PlaybackException) this.second, (AnalyticsListener) listener);
            break;
         case 4:
            AnalyticsCollector.t((AnalyticsListener.EventTime) this.first, (List) this.second, (AnalyticsListener) listener);
            break;
         case 5:
            AnalyticsCollector.m0((AnalyticsListener.EventTime) this.first, (VideoSize) this.second, (AnalyticsListener) listener);
            break;
         case 6:
            AnalyticsCollector.r((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second, (AnalyticsListener) listener);
            break;
         case 7:
            AnalyticsCollector.k0((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second, (AnalyticsListener) listener);
            break;
         // Kind 8 (Player.Commands) has no case of its own and is handled here.
         default:
            AnalyticsCollector.c((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second, (AnalyticsListener) listener);
            break;
      }
   }

   /**
    * Does not read kind. It casts first to AnalyticsCollector and second to Player, as the kind 3
    * constructor stores them, and passes the listener's FlagSet through unchanged.
    */
   @Override
   public void invoke(Object listener, FlagSet flags) {
      AnalyticsCollector.f((AnalyticsCollector) this.first, (Player) this.second, (AnalyticsListener) listener, flags);
   }

   /**
    * Also ignores kind. It expects the String array and Script from the kind 13 constructor and
    * returns whatever OptRuntime.a yields for the given context.
    */
   @Override
   public Object run(org.mozilla.javascript.Context context) {
      return OptRuntime.a((String[]) this.first, (Script) this.second, context);
   }
}
