package app.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;

import alarm.AlarmScheduler;
import kotlin.Unit;
import app.extensions.NavigationKt;
import kotlin.jvm.internal.Intrinsics;
import app.livedata.coroutine.ResultHandler;
import app.premium.EnterInvitationCodeDialog;
import app.stream.PlayerDebugInfo;
import app.ui.PermissionsDialog;
import app.ui.ShareDialog;
import app.ui.SkipSecondsDialog;
import app.update.PushTokenInserter;
import com.lorrenia.LoginActivity;
import com.lorrenia.R;
import com.lorrenia.YouTubePlayerApplication;
import com.lorrenia.fragment.MoreFragment;
import com.lorrenia.player.CallbackRunner;
import com.lorrenia.player.OverlayPermissionSettingsRequest;
import com.lorrenia.player.YouTubePlayerView;
import com.lorrenia.provider.PrefProvider;

import java.lang.ref.WeakReference;
import java.util.Objects;

import app.imageutil.AppPreferences;
import app.imageutil.ViewUtilsKt;

/**
 * One result handler for the actions on the more screen, with kind choosing the branch. Kinds 0 to
 * 13 have their own branch; any other value opens the share dialog. Each branch ignores a null
 * result, and most swallow any Throwable so a failed action leaves the screen unchanged.
 */
public final class MoreActionCallback implements ResultHandler {
    public final int kind;
    public final MoreFragment fragment;

    public MoreActionCallback(MoreFragment fragment, int kind) {
        this.kind = kind;
        // This switch has only a default arm, so every kind, unknown ones included, stores the
        // fragment.
        switch (kind) {
            default:
                this.fragment = fragment;
                return;
        }
    }

    @Override // app.livedata.coroutine.ResultHandler
    public final void onResult(Object obj) {
        int i = this.kind;
        // instance is read only by kind 12, and empty only by kinds 4 and 5.
        AppPreferences instance = null;
        boolean empty = true;
        switch (i) {
            case 0: {
                MoreFragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    fragment.getViewModel().closeClickEvent.setValue(null);
                    try {
                        fragment.getNavController().navigateUp();
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            }
            case 1: {
                MoreFragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    // getFragmentContext can return null, and then no dialog is shown.
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    try {
                        MoreFragmentUpdateCounts onDismiss = new MoreFragmentUpdateCounts(fragment, context);
                        new SkipSecondsDialog(context, true, true, onDismiss).show();
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            }
            case 2: {
                Fragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    this.fragment.getViewModel().rateClickEvent.setValue(null);
                    try {
                        // Opens the store listing through the market scheme. If no app handles it,
                        // startActivity throws and the click does nothing.
                        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "com.lorrenia")));
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            }
            case 3: {
                Fragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    this.fragment.getViewModel().questionClickEvent.setValue(null);
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    String subject;
                    String body;
                    try {
                        subject = context.getString(R.string.inquiry_title);
                        Intrinsics.checkNotNullExpressionValue(subject, "it.getString(R.string.inquiry_title)");
                        String body1 = context.getString(R.string.inquiry_body_1);
                        String body2 = context.getString(R.string.inquiry_body_2);
                        // The device id line is left out when it cannot be built
                        String deviceIdLine = "";
                        // If building this line throws, it is dropped and the rest of the body is
                        // still sent.
                        try {
                            String body3 = context.getString(R.string.inquiry_body_3);
                            String androidId = null;
                            try {
                                // If android_id cannot be read, the line shows "UNKNOWN" instead
                                // of being dropped.
                                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                            } catch (Throwable ignored) {
                            }
                            deviceIdLine = body3 + " : " + (androidId == null ? "UNKNOWN" : androidId) + "\n";
                        } catch (Throwable ignored) {
                        }
                        // Five blank lines come before the report block, which holds one "label :
                        // value" line each for device model, OS name, OS release and app version,
                        // between dashed rules.
                        String text = "\n\n\n\n\n" + body1 + "\n\n(" + body2 + ")\n-----------------\n" + deviceIdLine + context.getString(R.string.inquiry_body_4) + " : " + Build.MODEL + "\n" + context.getString(R.string.inquiry_body_5) + " : Android\n" + context.getString(R.string.inquiry_body_6) + " : " + Build.VERSION.RELEASE + "\n" + context.getString(R.string.inquiry_body_7) + " : 2.10\n-----------------";
                        PlayerDebugInfo latestErrorInfo = null;
                        try {
                            latestErrorInfo = AppPreferences.getInstance(context).getLatestErrorInfo();
                        } catch (Throwable ignored) {
                        }
                        // Player debug info is appended only when it is stored and enabled. "\r\n"
                        // separates it from the report block.
                        String playerDebugInfo = (latestErrorInfo == null || !latestErrorInfo.isEnabled()) ? "" : latestErrorInfo.toString();
                        StringBuilder sb = new StringBuilder();
                        sb.append(text);
                        if (playerDebugInfo.length() > 0) {
                            sb.append("\r\n");
                            sb.append(playerDebugInfo);
                        }
                        body = sb.toString();
                        Intrinsics.checkNotNullExpressionValue(body, "StringBuilder().apply(builderAction).toString()");
                    } catch (Throwable ignored) {
                        return;
                    }
                    try {
                        AppPreferences preferences = AppPreferences.getInstance(context);
                        // The stored error info is cleared before sending, even if both send
                        // attempts later fail, so it is never attached to a second inquiry.
                        PrefProvider.Companion.putString(preferences.context, "player.latestErrorInfo", "");
                    } catch (Throwable ignored) {
                    }
                    try {
                        // The first attempt sends straight to one mail app's package. If that app
                        // is missing, startActivity throws and the fallback runs.
                        Intent intent = new Intent("android.intent.action.SEND", Uri.parse("mailto:contact@mail.example"));
                        intent.setType("text/plain");
                        intent.setPackage("com.google.android.gm");
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@mail.example"});
                        intent.putExtra("android.intent.extra.SUBJECT", subject);
                        intent.putExtra("android.intent.extra.TEXT", body);
                        fragment.startActivity(intent);
                    } catch (Throwable e) {
                        try {
                            // The fallback uses SENDTO with a mailto URI, so any mail app can take
                            // it through a chooser. It has no EXTRA_EMAIL and relies on the mailto
                            // recipient. Failures here are dropped.
                            Intent fallbackIntent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:contact@mail.example"));
                            fallbackIntent.putExtra("android.intent.extra.SUBJECT", subject);
                            fallbackIntent.putExtra("android.intent.extra.TEXT", body);
                            fragment.startActivity(Intent.createChooser(fallbackIntent, context.getString(R.string.inquiry_title)));
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return;
            }
            case 4: {
                MoreFragment fragment = this.fragment;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null or empty string is not copied and shows no message.
                if (!(str == null || str.length() == 0)) {
                    empty = false;
                }
                if (!empty) {
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    try {
                        ViewUtilsKt.copyToClipboard(context, str);
                        YouTubePlayerApplication.Companion companion = YouTubePlayerApplication.Companion;
                        Objects.requireNonNull(companion);
                        Application application = companion.getInstance();
                        // The copied message is shown only when the application instance is set.
                        // The clipboard copy has already happened either way.
                        if (application != null) {
                            String message = application.getString(R.string.more_notify_copied);
                            Intrinsics.checkNotNullExpressionValue(message, "it.getString(messageResourceId)");
                            companion.showToast(message);
                        }
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            }
            // Same as kind 4.
            case 5: {
                MoreFragment fragment = this.fragment;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!(str == null || str.length() == 0)) {
                    empty = false;
                }
                if (!empty) {
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    try {
                        ViewUtilsKt.copyToClipboard(context, str);
                        YouTubePlayerApplication.Companion companion = YouTubePlayerApplication.Companion;
                        Objects.requireNonNull(companion);
                        Application application = companion.getInstance();
                        if (application != null) {
                            String message = application.getString(R.string.more_notify_copied);
                            Intrinsics.checkNotNullExpressionValue(message, "it.getString(messageResourceId)");
                            companion.showToast(message);
                        }
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            }
            case 6: {
                MoreFragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    NavigationKt.navigateSafely(fragment.getNavController(), R.id.libraryFragment, new MoreFragmentOpenLibrary(fragment));
                }
                return;
            }
            case 7: {
                MoreFragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    // Login flags are reset only when a context is available, but cookies are
                    // cleared in every case. Navigating back happens in ReceiveValueCallback once
                    // removal finishes.
                    if (context != null) {
                        try {
                            AppPreferences.getInstance(context).setYoutubeLogin(false);
                            AppPreferences.getInstance(context).setYoutubeCookie("");
                        } catch (Throwable ignored) {
                        }
                    }
                    CookieManager cookieManager = CookieManager.getInstance();
                    if (cookieManager != null) {
                        cookieManager.removeAllCookies(new ReceiveValueCallback(fragment));
                        return;
                    }
                    return;
                }
                return;
            }
            case 8: {
                Fragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    this.fragment.getViewModel().loginClickEvent.setValue(null);
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    try {
                        // Request code 8001 tags this login result when it comes back to the
                        // fragment.
                        fragment.startActivityForResult(new Intent(context, LoginActivity.class), 8001);
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 9: {
                MoreFragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    fragment.navigateToPremium();
                    return;
                }
                return;
            }
            case 10: {
                MoreFragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    fragment.getViewModel().couponClickEvent.setValue(null);
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    try {
                        EnterInvitationCodeDialog enterInvitationCodeDialog = new EnterInvitationCodeDialog(context);
                        // The listener receives the dialog's result together with the context it
                        // was opened from.
                        enterInvitationCodeDialog.setOnResult(new MoreFragmentBooleanObserver(fragment, context));
                        enterInvitationCodeDialog.show();
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            }
            case 11: {
                MoreFragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    // cleanupAction is set before the permission check and cleared only when
                    // overlay permission is already granted. While the settings flow or the dialog
                    // is pending, it stays set.
                    fragment.cleanupAction = new MoreFragmentCheckPlayerSupport(fragment);
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    try {
                        YouTubePlayerView.Companion companion = YouTubePlayerView.Companion;
                        MoreFragmentResetState moreFragmentResetState = new MoreFragmentResetState(fragment);
                        // There are three outcomes. With permission granted, the view model is
                        // enabled. With no active activity, or if the dialog fails to show, the
                        // state is reset. Otherwise the dialog asks the user: confirm requests
                        // overlay settings and cancel resets.
                        if (companion.canDrawOverlays(context)) {
                            fragment.cleanupAction = null;
                            fragment.getViewModel().setFloatingPlayerEnabled(true);
                            return;
                        } else if (!ViewUtilsKt.isActivityActive(context)) {
                            moreFragmentResetState.invoke();
                            return;
                        } else {
                            try {
                                PermissionsDialog permissionsDialog = new PermissionsDialog(context);
                                permissionsDialog.onConfirmed = new OverlayPermissionSettingsRequest(context, permissionsDialog);
                                permissionsDialog.onCancelled = new CallbackRunner(moreFragmentResetState);
                                permissionsDialog.show();
                                return;
                            } catch (Throwable e) {
                                moreFragmentResetState.invoke();
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 12: {
                MoreFragment fragment = this.fragment;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    try {
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "safeContext.applicationContext");
                        // The preferences are cached through a WeakReference. The referent can be
                        // collected between this check and get(), so a null from get() makes a
                        // fresh instance and the cache is refreshed.
                        if (AppPreferences.instance == null) {
                            AppPreferences preferences = new AppPreferences(applicationContext);
                            AppPreferences.instance = new WeakReference<>(preferences);
                        }
                        WeakReference<AppPreferences> reference = AppPreferences.instance;
                        if (reference != null) {
                            instance = reference.get();
                        }
                        if (instance == null) {
                            instance = new AppPreferences(applicationContext);
                        }
                        AppPreferences.instance = new WeakReference<>(instance);
                        // The choice is stored before the push token check, so it is kept even if
                        // that check fails.
                        PrefProvider.Companion.putBoolean(instance.context, "isRecommendOrEventPushEnabled", booleanValue);
                        Context appContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "safeContext.applicationContext");
                        new PushTokenInserter(appContext).requestCheck(false, new MoreFragmentPremiumObserver(fragment, booleanValue));
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 13: {
                MoreFragment fragment = this.fragment;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    try {
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "safeContext.applicationContext");
                        AlarmScheduler alarmScheduler = new AlarmScheduler(applicationContext);
                        // true schedules the alarm and false cancels it. A new scheduler on the
                        // application context is built on each call.
                        if (booleanValue) {
                            alarmScheduler.schedule();
                            return;
                        } else {
                            alarmScheduler.cancelAll();
                            return;
                        }
                    } catch (Throwable ignored) {
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                MoreFragment fragment = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (unit != null) {
                    fragment.getViewModel().designClickEvent.setValue(null);
                    Context context = ViewUtilsKt.getFragmentContext(fragment);
                    if (context == null) {
                        return;
                    }
                    try {
                        // The share dialog's listener opens the library when the dialog reports
                        // back.
                        ShareDialog shareDialog = new ShareDialog(context, true, 0);
                        shareDialog.onDismiss = new MoreFragmentOpenLibrary(fragment);
                        shareDialog.show();
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
