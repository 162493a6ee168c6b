package app.player.ui;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.util.CoroutineUtils;

import app.binding2.MultiLayoutBinding;
import app.binding2.SearchBindingBase;
import databinding.EnterInvitationCodeDialogBinding;

import com.lorrenia.fragment.SearchListFragment;
import com.lorrenia.fragment.SearchListFragment.SearchListAdapter.ClearHistoryViewHolder;
import com.lorrenia.provider.PrefProvider;
import com.lorrenia.widget.InfiniteViewPager;
import com.lorrenia.widget.wheel.TimePickerView.WheelAdapter;
import com.lorrenia.widget.wheel.TimePickerView.WheelAdapter.WheelViewHolder;

import app.imageutil.AppPreferences;
import app.imageutil.SearchHistory;


import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.premium.EnterInvitationCodeDialog;
import app.premium.SubmitInvitationCodeJob;

import tutorial.TutorialDialogFragment;

import app.ui.NoticeDialog;
import app.ui.SkipSecondsDialog.SkipSeconds;
import app.ui.SkipSecondsDialog.SkipSecondsAdapter;

/**
 * The app's own actions of MultiActionClickListener. Each constructor fixes mode together with the
 * types of control and argument, and onClick casts them back by mode.
 */
public final class AppMultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object control;
    public final Object argument;

    public AppMultiActionClickListener(SearchBindingBase searchBindingBase, SearchListFragment searchListFragment) {
        this.mode = 3;
        this.control = searchBindingBase;
        this.argument = searchListFragment;
    }

    public AppMultiActionClickListener(EnterInvitationCodeDialog enterInvitationCodeDialog, EnterInvitationCodeDialogBinding invitationCodeBinding) {
        this.mode = 7;
        this.control = enterInvitationCodeDialog;
        this.argument = invitationCodeBinding;
    }

    public AppMultiActionClickListener(ClearHistoryViewHolder clearHistoryViewHolder, SearchListFragment searchListFragment) {
        this.mode = 5;
        this.control = clearHistoryViewHolder;
        this.argument = searchListFragment;
    }

    public AppMultiActionClickListener(MultiLayoutBinding multiLayoutBinding, TutorialDialogFragment tutorialDialogFragment) {
        this.mode = 8;
        this.control = multiLayoutBinding;
        this.argument = tutorialDialogFragment;
    }

    public AppMultiActionClickListener(SearchListFragment searchListFragment, SearchHistory searchHistory) {
        this.mode = 4;
        this.control = searchListFragment;
        this.argument = searchHistory;
    }

    public AppMultiActionClickListener(SkipSeconds skipSeconds, SkipSecondsAdapter skipSecondsAdapter) {
        this.mode = 2;
        this.control = skipSeconds;
        this.argument = skipSecondsAdapter;
    }

    public AppMultiActionClickListener(TextView textView, NoticeDialog noticeDialog) {
        this.mode = 1;
        this.control = textView;
        this.argument = noticeDialog;
    }

    public AppMultiActionClickListener(WheelAdapter wheelAdapter, WheelViewHolder wheelViewHolder) {
        this.mode = 9;
        this.control = wheelAdapter;
        this.argument = wheelViewHolder;
    }

    public AppMultiActionClickListener(SearchListFragment searchListFragment, CharSequence charSequence) {
        this.mode = 6;
        this.control = searchListFragment;
        this.argument = charSequence;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1: {
                TextView textView = (TextView) this.control;
                NoticeDialog noticeDialog = (NoticeDialog) this.argument;
                // Ignore the notice until the end of today.
                Calendar instance = Calendar.getInstance();
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Milliseconds keep their
                // current value, so a click at 10:15:30.250 stores today at 23:59:59.250.
                instance.set(11, 23);
                instance.set(12, 59);
                instance.set(13, 59);
                long timeInMillis = instance.getTimeInMillis();
                AppPreferences preferences = null;
                Context context = textView.getContext();
                // Without a context no ignore time is written, but the dialog is still dismissed
                // below.
                if (context != null) {
                    preferences = AppPreferences.getInstance(context);
                }
                if (preferences != null) {
                    PrefProvider.Companion companion = PrefProvider.Companion;
                    companion.putLong(preferences.context, "noticeDialogIgnoreTime", timeInMillis);
                }
                // The ignore time is stored before dismissing; onDismissed runs only when it is
                // set.
                noticeDialog.dismiss();
                Function0<Unit> onDismissed = noticeDialog.onDismissed;
                if (onDismissed != null) {
                    onDismissed.invoke();
                    return;
                }
                return;
            }
            case 2: {
                SkipSeconds skipSeconds = (SkipSeconds) this.control;
                SkipSecondsAdapter skipSecondsAdapter = (SkipSecondsAdapter) this.argument;
                // The item's own callback runs first, then every row is rebound.
                skipSeconds.getOnClick().invoke(skipSeconds);
                skipSecondsAdapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                SearchBindingBase searchBindingBase = (SearchBindingBase) this.control;
                SearchListFragment searchListFragment = (SearchListFragment) this.argument;
                // Any Throwable from clearing, focusing or the keyboard ends the click silently,
                // and history is then not reloaded.
                try {
                    searchBindingBase.searchEditText.getText().clear();
                    // The field takes focus first, since showSoftInput acts on the focused view.
                    searchBindingBase.searchEditText.requestFocus();
                    Context context = searchListFragment.getContext();
                    InputMethodManager inputMethodManager = null;
                    Object systemService;
                    if (context == null) {
                        systemService = null;
                    } else {
                        // "input_method" is Context.INPUT_METHOD_SERVICE; a null context or a
                        // service of another type leaves the keyboard hidden.
                        systemService = context.getSystemService("input_method");
                    }
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    }
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(searchBindingBase.searchEditText, 0);
                    }
                    searchListFragment.loadSearchHistory();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            }
            case 4: {
                SearchListFragment searchListFragment = (SearchListFragment) this.control;
                SearchHistory searchHistory = (SearchHistory) this.argument;
                String keyword = searchHistory.getKeyword();
                // Searches again with the stored keyword of the tapped history entry.
                searchListFragment.performSearch(keyword);
                return;
            }
            case 5: {
                ClearHistoryViewHolder clearHistoryViewHolder = (ClearHistoryViewHolder) this.control;
                SearchListFragment searchListFragment = (SearchListFragment) this.argument;
                Context context = clearHistoryViewHolder.itemView.getContext();
                PrefProvider.Companion companion = PrefProvider.Companion;
                // Storing an empty history clears it.
                ArrayList<SearchHistory> histories = new ArrayList<>();
                // The list is empty, so the loop never runs and "[]" is stored under
                // search.history.
                JSONArray jsonArray = new JSONArray();
                try {
                    for (SearchHistory searchHistory : histories) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("keyword", searchHistory.getKeyword());
                        jsonObject.put("type", searchHistory.getType().toString());
                        jsonObject.put("date", searchHistory.getDate());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    // JSONException is checked; it is rethrown unchecked so onClick need not
                    // declare it.
                    throw sneakyThrow(e);
                }
                String json = jsonArray.toString();
                companion.putString(context, "search.history", json);
                // Reloads after writing so the emptied history is shown.
                searchListFragment.loadSearchHistory();
                return;
            }
            case 6: {
                SearchListFragment searchListFragment = (SearchListFragment) this.control;
                CharSequence charSequence = (CharSequence) this.argument;
                // The suggestion text becomes the query unchanged.
                String query = charSequence.toString();
                searchListFragment.performSearch(query);
                return;
            }
            case 7: {
                EnterInvitationCodeDialog enterInvitationCodeDialog = (EnterInvitationCodeDialog) this.control;
                EnterInvitationCodeDialogBinding invitationCodeBinding = (EnterInvitationCodeDialogBinding) this.argument;
                // submitting blocks repeated taps: while it is true a click does nothing, and this
                // listener never sets it back to false.
                if (!enterInvitationCodeDialog.submitting) {
                    enterInvitationCodeDialog.submitting = true;
                    Editable text = invitationCodeBinding.input.getText();
                    String code;
                    // A null Editable or string becomes an empty code, which is still submitted.
                    if (text == null || (code = text.toString()) == null) {
                        code = "";
                    }
                    CoroutineDispatcher dispatcher = Dispatchers.getMain();
                    // The job runs on the main dispatcher, since its result updates views and
                    // LiveData; onClick returns without waiting for it.
                    BuildersKt.launch(CoroutineUtils.createScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitInvitationCodeJob(enterInvitationCodeDialog, code, invitationCodeBinding));
                    return;
                }
                return;
            }
            case 8: {
                MultiLayoutBinding multiLayoutBinding = (MultiLayoutBinding) this.control;
                TutorialDialogFragment tutorialDialogFragment = (TutorialDialogFragment) this.argument;
                InfiniteViewPager viewPager = (InfiniteViewPager) multiLayoutBinding.pagerView;
                // Positions 0 and 1 move to the next page; from position 2 on, the click closes
                // the tutorial.
                if (viewPager.getCurrentPosition() < 2) {
                    viewPager.scrollToNext();
                    return;
                }
                tutorialDialogFragment.dismiss();
                Function0<Unit> onFinish = tutorialDialogFragment.onFinish;
                if (onFinish != null) {
                    onFinish.invoke();
                    return;
                }
                return;
            }
            // Mode 9, and any value without its own case, lands here.
            default: {
                WheelAdapter wheelAdapter = (WheelAdapter) this.control;
                WheelViewHolder wheelViewHolder = (WheelViewHolder) this.argument;
                Function2 selectionListener = wheelAdapter.getSelectionListener();
                if (selectionListener != null) {
                    // Passes the adapter position and the item index toItemIndex maps it to;
                    // without a listener the click does nothing.
                    selectionListener.invoke(wheelViewHolder.getBindingAdapterPosition(), wheelAdapter.toItemIndex(wheelViewHolder.getBindingAdapterPosition()));
                    return;
                }
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the original exception propagates unchanged; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
