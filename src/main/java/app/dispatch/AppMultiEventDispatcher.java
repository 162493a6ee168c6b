package app.dispatch;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorrenia.list.YouTubeListView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import analytics.Analytics;
import app.binding.MutableLiveValue;
import app.livedata.coroutine.ResultHandler;
import app.recommend.RecommendFragment;
import app.results.ListViewModel;
import app.update.PushTokenRegistrar;
import app.imageutil.AppPreferences;
import trend.TrendFragment;

// The app's own callbacks of MultiEventDispatcher: swipe-to-refresh, task completion and a value
// observer; the kind picks the behaviour.
public final class AppMultiEventDispatcher
    implements SwipeRefreshLayout.OnRefreshListener,
        ResultHandler,
        OnCompleteListener<String> {

   public final int kind;
   public final Object first;
   public final Object second;

   /**
    * onRefresh expects only kinds 9 and 10. Kind 9 takes the RecommendFragment branch, and every
    * other kind takes the TrendFragment one.
    */
   public AppMultiEventDispatcher(RecommendFragment recommendFragment, YouTubeListView youTubeListView) {
      kind = 9;
      this.first = recommendFragment;
      this.second = youTubeListView;
   }

   public AppMultiEventDispatcher(Function2 function2, MutableLiveValue mutableLiveValue) {
      kind = 11;
      this.first = function2;
      this.second = mutableLiveValue;
   }

   public AppMultiEventDispatcher(PushTokenRegistrar pushTokenRegistrar, Function0 function0) {
      kind = 12;
      this.first = pushTokenRegistrar;
      this.second = function0;
   }

   public AppMultiEventDispatcher(TrendFragment trendFragment, YouTubeListView youTubeListView) {
      kind = 10;
      this.first = trendFragment;
      this.second = youTubeListView;
   }

   @Override
   public void onRefresh() {
      // Both branches run the same steps on different fragments: set load state 2, set page 0,
      // then reload. The model is updated before the view reloads.
      switch (kind) {
         case 9:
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
            AppPreferences.getInstance(pushTokenRegistrar.getContext()).setPushToken(str2);
            Analytics analytics = Analytics.INSTANCE;
            Context context = pushTokenRegistrar.getContext();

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

      Intrinsics.checkNotNullParameter(function2, "$observer");
      Intrinsics.checkNotNullParameter(mutableLiveValue, "this$0");
      // Each result is reported together with the key of the MutableLiveValue.
      function2.invoke(mutableLiveValue.key, obj);
   }
}
