package app.dispatch;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorrenia.list.YouTubeListView;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.optimizer.OptRuntime;

import analytics.Analytics;
import app.binding.MutableLiveValue;
import app.livedata.coroutine.ResultHandler;
import app.recommend.RecommendFragment;
import app.results.ListViewModel;
import app.update.PushTokenRegistrar;
import app.imageutil.AppPreferences;
import trend.TrendFragment;

// Shared implementation of several callbacks: ExoPlayer listener events,
// swipe-to-refresh, task completion, value observers and a Rhino context
// action; the kind picks the behaviour.
public final class MultiEventDispatcher
    implements ListenerSet.Event,
        ListenerSet.IterationFinishedEvent,
        SwipeRefreshLayout.OnRefreshListener,
        ResultHandler,
        OnCompleteListener<String>,
        ContextAction {

   /**
    * Fixed by the constructor that was used. first and second hold its two arguments in order, and
    * each entry point casts them back to the types its kind expects.
    */
   public final int kind;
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

   /**
    * Kind 3 is for the FlagSet invoke only. The one-argument invoke has no case 3, so it would
    * take the default branch and fail the Player.Commands cast.
    */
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
    * Kind 8 has no explicit case in invoke and relies on the default branch. Any new kind added
    * there needs its own case ahead of the default.
    */
   public MultiEventDispatcher(AnalyticsListener.EventTime eventTime, Player.Commands commands) {
      kind = 8;
      this.first = eventTime;
      this.second = commands;
   }

   public MultiEventDispatcher(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
      kind = 7;
      this.first = eventTime;
      this.second = audioAttributes;
   }

   /**
    * onRefresh expects only kinds 9 and 10. Kind 9 takes the RecommendFragment branch, and every
    * other kind takes the TrendFragment one.
    */
   public MultiEventDispatcher(RecommendFragment recommendFragment, YouTubeListView youTubeListView) {
      kind = 9;
      this.first = recommendFragment;
      this.second = youTubeListView;
   }

   public MultiEventDispatcher(Function2 function2, MutableLiveValue mutableLiveValue) {
      kind = 11;
      this.first = function2;
      this.second = mutableLiveValue;
   }

   public MultiEventDispatcher(PushTokenRegistrar pushTokenRegistrar, Function0 function0) {
      kind = 12;
      this.first = pushTokenRegistrar;
      this.second = function0;
   }

   public MultiEventDispatcher(TrendFragment trendFragment, YouTubeListView youTubeListView) {
      kind = 10;
      this.first = trendFragment;
      this.second = youTubeListView;
   }

   public MultiEventDispatcher(String[] strArray, Script script) {
      kind = 13;
      this.first = strArray;
      this.second = script;
   }

   @Override
   public void onRefresh() {
      int id;

      // Both branches run the same steps on different fragments: set load state 2, set page 0,
      // then reload. The model is updated before the view reloads.
      switch (kind) {
         case 9:
            id = RecommendFragment.DEFAULT_POSITION;

            RecommendFragment recommendFragment = (RecommendFragment) this.first;
            YouTubeListView youTubeListView = (YouTubeListView) this.second;

            Intrinsics.checkNotNullParameter(recommendFragment, "this$0");
            Intrinsics.checkNotNullParameter(youTubeListView, "$webView");
            ListViewModel model = recommendFragment.viewModel;
            // viewModel is late-initialised, and reading it unset throws. The throw null only
            // satisfies the compiler, because the Intrinsics call always throws.
            if (model == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            model.setLoadState(2);

            // The field is read again rather than reused, so the check applies to its current
            // value.
            model = recommendFragment.viewModel;
            if (model == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            model.setPage(0);
            youTubeListView.reload();
            break;
         default:
            id = TrendFragment.DEFAULT_PAGE;

            TrendFragment trendFragment = (TrendFragment) this.first;
            YouTubeListView youTubeListView2 = (YouTubeListView) this.second;

            Intrinsics.checkNotNullParameter(trendFragment, "this$0");
            Intrinsics.checkNotNullParameter(youTubeListView2, "$webView");
            ListViewModel model2 = trendFragment.viewModel;
            if (model2 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            model2.setLoadState(2);

            model2 = trendFragment.viewModel;
            if (model2 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }

            model2.setPage(0);
            youTubeListView2.reload();
            break;
      }

   }

   @Override
   public void onComplete(Task task) {
      String str2;
      PushTokenRegistrar pushTokenRegistrar = (PushTokenRegistrar) this.first;
      Function0 function0 = (Function0) this.second;

      Intrinsics.checkNotNullParameter(pushTokenRegistrar, "this$0");
      Intrinsics.checkNotNullParameter(function0, "$callback");
      Intrinsics.checkNotNullParameter(task, "task");
      // Work happens only when the task succeeded and its result string is non-null. On failure or
      // a null result, no token is saved and the callback never runs.
      if (task.isSuccessful()) {
         str2 = (String) task.getResult();
         if (str2 != null) {
            // The token is saved first, so it stays stored even if analytics setup or the callback
            // throws afterwards.
            AppPreferences.getInstance(pushTokenRegistrar.context).setPushToken(str2);
            Analytics analytics = Analytics.INSTANCE;
            Context context = pushTokenRegistrar.context;

            // Analytics gets the application context rather than the context held by the
            // registrar.
            context = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "context.applicationContext");
            Analytics.initialize(context);
            function0.invoke();
         }
      }

   }

   @Override
   public void onResult(Object obj) {
      // These casts hold only for kind 11; an instance of any other kind throws ClassCastException
      // here.
      Function2 function2 = (Function2) this.first;
      MutableLiveValue mutableLiveValue = (MutableLiveValue) this.second;

      int version = MutableLiveValue.START_VERSION;
      Intrinsics.checkNotNullParameter(function2, "$observer");
      Intrinsics.checkNotNullParameter(mutableLiveValue, "this$0");
      // Each result is reported together with the key of the MutableLiveValue.
      function2.invoke(mutableLiveValue.key, obj);
   }

   @Override
   public void invoke(Object listener) {
      // Each case casts first and second to the pair its constructor stored. Kinds 3 and 9 to 13
      // have no case and reach the default, which expects an EventTime and a Player.Commands.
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
         default:
            AnalyticsCollector.c((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second, (AnalyticsListener) listener);
            break;
      }
   }

   @Override
   public void invoke(Object listener, FlagSet flags) {
      // Ignores kind and is valid only for an instance built from an AnalyticsCollector and a
      // Player.
      AnalyticsCollector.f((AnalyticsCollector) this.first, (Player) this.second, (AnalyticsListener) listener, flags);
   }

   @Override
   public Object run(org.mozilla.javascript.Context context) {
      // Ignores kind and is valid only for kind 13, built from a String array and a Script.
      return OptRuntime.a((String[]) this.first, (Script) this.second, context);
   }
}
