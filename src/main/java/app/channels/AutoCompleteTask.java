/*
 * Runs one of two actions on an autocomplete web view, chosen by adaptKind. Kind 0 passes the
 * view's keyword list to its registered listener. Any other kind does a one-time page setup that
 * is guarded by a flag on the view.
 */
package app.channels;

import com.lorrenia.list.YouTubeAutoCompleteView;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AutoCompleteTask implements Runnable {
    /**
     * Only 0 is matched on its own; every other value runs the setup branch.
     */
    public final int adaptKind;
    public final YouTubeAutoCompleteView watchView;

    @Override
    public final void run() {
        switch (this.adaptKind) {
            case 0: {
                YouTubeAutoCompleteView youTubeAutoCompleteView = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeAutoCompleteView, "this$0");
                Function1<List<String>, Unit> listener = youTubeAutoCompleteView.getAutoCompleteUnit();
                // If no listener is registered, the keyword list is not delivered anywhere.
                if (listener != null) {
                    listener.invoke(youTubeAutoCompleteView.getKeywordList());
                }
                break;
            }
            default: {
                YouTubeAutoCompleteView youTubeAutoCompleteView2 = this.watchView;
                Intrinsics.checkNotNullParameter(youTubeAutoCompleteView2, "this$0");
                // The flag is set before the script runs. A second task of this kind posted later
                // finds it true and returns without doing anything.
                if (!youTubeAutoCompleteView2.getTimeoutAttatched()) {
                    youTubeAutoCompleteView2.setTimeoutAttatched(true);
                    youTubeAutoCompleteView2.loadUrl("javascript: new function(){ try{document.querySelector('#header-bar > header > div > button').click();}catch(err){}}");
                    youTubeAutoCompleteView2.getAutoCompleteResult();
                }
                break;
            }
        }
    }

    public AutoCompleteTask(YouTubeAutoCompleteView youTubeAutoCompleteView, int i) {
        this.adaptKind = i;
        this.watchView = youTubeAutoCompleteView;
    }
}
