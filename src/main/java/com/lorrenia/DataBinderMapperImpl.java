/*
 * Turns an Android layout resource id and the tag on an inflated root view into the matching
 * generated ViewDataBinding for the data binding framework. A lookup runs in two steps: layoutIds
 * maps the R.layout id to a local number from 1 to 43, then getDataBinder switches on that number
 * and checks the view's tag against the expected "layout/<name>_0" string before it builds the
 * binding. getLayoutId runs the other way, from a tag string to an R.layout id through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup. All three
 * tables are filled once in static initializers and only read afterwards, so layoutIds, the switch
 * and InnerLayoutIdLookup must be kept in step by hand.
 */
package com.lorrenia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding2.AutocompleteHistoryBindingImpl;
import app.binding2.CheckableItemBinding;
import app.binding2.ChannelCardBinding;
import app.binding2.ChannelDetailBindingImpl;
import app.binding2.ChannelHeaderBinding;
import app.binding2.ChannelInfoBinding;
import app.binding2.ChannelItemBinding;
import app.binding2.ChannelListBinding;
import app.binding2.ChannelsBinding;
import app.binding2.DeleteHistoryBindingImpl;
import app.binding2.DialogBinding;
import app.binding2.DialogBinding2;
import app.binding2.HomeHeaderBinding;
import app.binding2.IconTextBinding;
import app.binding2.ItemBinding;
import app.binding2.ItemBindingImpl;
import app.binding2.LibraryViewBinding;
import app.binding2.LoginDialogBinding;
import app.binding2.LoginViewBinding;
import app.binding2.LoginWebBinding;
import app.binding2.MainPagerBinding;
import app.binding2.MenuBinding;
import app.binding2.MoreSettingsBinding;
import app.binding2.PagerIndicatorBinding;
import app.binding2.PlayerControllerBinding;
import app.binding2.PlayerControllerBindingImpl;
import app.binding2.PlaylistBinding;
import app.binding2.PremiumInvitationShareSheetBinding;
import app.binding2.PremiumScreenBinding;
import app.binding2.RefreshWebViewBinding;
import app.binding2.ResetDialogBinding;
import app.binding2.SearchBinding;
import app.binding2.ShareSheetBinding;
import app.binding2.SlideIndicatorBinding;
import app.binding2.SplashBinding;
import app.binding2.StoreDialogBinding;
import app.binding2.TextItemBinding;
import app.binding2.TextItemBinding2;
import app.binding2.TimePanelBinding;
import app.binding2.TimePickerBinding2;
import app.binding2.TitleBinding;
import app.binding2.VideoPlayerBindingImpl;
import app.binding2.WebViewListBinding;
import app.binding2.WebViewRefreshBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized for the 43 entries below. SparseIntArray.get returns 0 for a key it does not hold, so
   * local numbers start at 1 and getDataBinder treats 0 as a layout this mapper does not handle.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(43);

  static {
    // Each R.layout id maps to its case label in getDataBinder. For example,
    // R.layout.fragment_more maps to 8, so a view inflated from that layout is handled by case 8.
    layoutIds.put(R.layout.auto_play_notice_layer, 1);
    layoutIds.put(R.layout.channel_detail_fragment, 2);
    layoutIds.put(R.layout.channel_list_fragment, 3);
    layoutIds.put(R.layout.dialog_audio_mode, 4);
    layoutIds.put(R.layout.dialog_share_sheet, 5);
    layoutIds.put(R.layout.fragment_library, 6);
    layoutIds.put(R.layout.fragment_main, 7);
    layoutIds.put(R.layout.fragment_more, 8);
    layoutIds.put(R.layout.fragment_playlist, 9);
    layoutIds.put(R.layout.fragment_search_list, 10);
    layoutIds.put(R.layout.history_fragment, 11);
    layoutIds.put(R.layout.holder_youtube_list, 12);
    layoutIds.put(R.layout.holder_youtube_list_slim, 13);
    layoutIds.put(R.layout.inflate_autocomplete_holder, 14);
    layoutIds.put(R.layout.inflate_menu_header_holder, 15);
    layoutIds.put(R.layout.inflate_menu_holder, 16);
    layoutIds.put(R.layout.inflate_menu_radio_holder, 17);
    layoutIds.put(R.layout.inflate_searchhistory_clear_holder, 18);
    layoutIds.put(R.layout.inflate_searchhistory_holder, 19);
    layoutIds.put(R.layout.kids_login_error_dialog, 20);
    layoutIds.put(R.layout.login_activity, 21);
    layoutIds.put(R.layout.login_leading_dialog, 22);
    layoutIds.put(R.layout.main_activity, 23);
    layoutIds.put(R.layout.main_fragment, 24);
    layoutIds.put(R.layout.new_app_release_notice_dialog, 25);
    layoutIds.put(R.layout.premium_benefit_dialog, 26);
    layoutIds.put(R.layout.premium_invitation_banner, 27);
    layoutIds.put(R.layout.premium_invitation_fragment, 28);
    layoutIds.put(R.layout.premium_invitation_share_sheet, 29);
    layoutIds.put(R.layout.premium_invite_progress_view, 30);
    layoutIds.put(R.layout.query_resolver_holder, 31);
    layoutIds.put(R.layout.recommend_fragment, 32);
    layoutIds.put(R.layout.skip_seconds_menu_holder, 33);
    layoutIds.put(R.layout.subscribed_channel_holder, 34);
    layoutIds.put(R.layout.subscribed_channel_section_holder, 35);
    layoutIds.put(R.layout.subscription_fragment, 36);
    layoutIds.put(R.layout.timer_complete_dialog, 37);
    layoutIds.put(R.layout.timer_info_dialog, 38);
    layoutIds.put(R.layout.timer_setting_dialog, 39);
    layoutIds.put(R.layout.trend_fragment, 40);
    layoutIds.put(R.layout.youtube_list_banner_holder, 41);
    layoutIds.put(R.layout.youtube_player_controller, 42);
    layoutIds.put(R.layout.youtube_watch_list, 43);
  }

  /**
   * Builds a new one-element list on each call. The androidx base adapters mapper is its only
   * dependency, so the framework can also resolve that library's bindings and variable names next
   * to this module's own.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Produces a binding for a single root view in three steps: it translates layoutId, reads the
   * view's tag, and then constructs the binding class chosen by that tag. The result is null only
   * when layoutId is not in layoutIds. A known id either returns a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table comes back as 0, which skips straight to the null return
    // without touching the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here.
      final Object tag = view.getTag();
      // A missing tag gets its own RuntimeException. Without this check, the string comparisons
      // below would simply fail and throw the per-layout IllegalArgumentException with "null" as
      // the received tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with exact literal strings built from folder, layout name and
      // the suffix _0. A match constructs the binding over view, and any other tag throws
      // IllegalArgumentException naming both the layout and the received tag, so no case falls
      // through to the null return.
      switch(localizedLayoutId) {
        // Worked trace: a view inflated from auto_play_notice_layer has layoutIds value 1 and must
        // carry exactly this tag to get its binding.
        case  1: {
          if ("layout/auto_play_notice_layer_0".equals(tag)) {
            return new ChannelDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_play_notice_layer is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/channel_detail_fragment_0".equals(tag)) {
            return new ChannelHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_detail_fragment is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/channel_list_fragment_0".equals(tag)) {
            return new ChannelListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_list_fragment is invalid. Received: " + tag);
        }
        // This is the one layout with two resource folders. The tag tells the default folder from
        // layout-land, and each selects its own binding class. A landscape inflation tagged
        // "layout-land/dialog_audio_mode_0" fails the first test and returns
        // PlayerControllerBindingImpl from the second.
        case  4: {
          if ("layout/dialog_audio_mode_0".equals(tag)) {
            return new PlayerControllerBinding(component, view);
          }
          if ("layout-land/dialog_audio_mode_0".equals(tag)) {
            return new PlayerControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_mode is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_share_sheet_0".equals(tag)) {
            return new ShareSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_sheet is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new LibraryViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new MainPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new MoreSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_playlist_0".equals(tag)) {
            return new PlaylistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_search_list_0".equals(tag)) {
            return new SearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_list is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/history_fragment_0".equals(tag)) {
            return new WebViewRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for history_fragment is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/holder_youtube_list_0".equals(tag)) {
            return new ChannelCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_youtube_list is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/holder_youtube_list_slim_0".equals(tag)) {
            return new ChannelInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_youtube_list_slim is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/inflate_autocomplete_holder_0".equals(tag)) {
            return new TitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for inflate_autocomplete_holder is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/inflate_menu_header_holder_0".equals(tag)) {
            return new MenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for inflate_menu_header_holder is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/inflate_menu_holder_0".equals(tag)) {
            return new CheckableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for inflate_menu_holder is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/inflate_menu_radio_holder_0".equals(tag)) {
            return new TextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for inflate_menu_radio_holder is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/inflate_searchhistory_clear_holder_0".equals(tag)) {
            return new AutocompleteHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inflate_searchhistory_clear_holder is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/inflate_searchhistory_holder_0".equals(tag)) {
            return new DeleteHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inflate_searchhistory_holder is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/kids_login_error_dialog_0".equals(tag)) {
            return new DialogBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for kids_login_error_dialog is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/login_leading_dialog_0".equals(tag)) {
            return new LoginDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_leading_dialog is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/main_activity_0".equals(tag)) {
            return new SplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/main_fragment_0".equals(tag)) {
            return new HomeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/new_app_release_notice_dialog_0".equals(tag)) {
            return new StoreDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_app_release_notice_dialog is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/premium_benefit_dialog_0".equals(tag)) {
            return new DialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_benefit_dialog is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/premium_invitation_banner_0".equals(tag)) {
            return new IconTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_invitation_banner is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/premium_invitation_fragment_0".equals(tag)) {
            return new PremiumInvitationShareSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_invitation_fragment is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/premium_invitation_share_sheet_0".equals(tag)) {
            return new PremiumScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_invitation_share_sheet is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/premium_invite_progress_view_0".equals(tag)) {
            return new SlideIndicatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_invite_progress_view is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/query_resolver_holder_0".equals(tag)) {
            return new ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for query_resolver_holder is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/recommend_fragment_0".equals(tag)) {
            return new RefreshWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_fragment is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/skip_seconds_menu_holder_0".equals(tag)) {
            return new TextItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for skip_seconds_menu_holder is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/subscribed_channel_holder_0".equals(tag)) {
            return new ChannelItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for subscribed_channel_holder is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/subscribed_channel_section_holder_0".equals(tag)) {
            return new ChannelsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for subscribed_channel_section_holder is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/subscription_fragment_0".equals(tag)) {
            return new LoginWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_fragment is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/timer_complete_dialog_0".equals(tag)) {
            return new ResetDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for timer_complete_dialog is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/timer_info_dialog_0".equals(tag)) {
            return new TimePanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for timer_info_dialog is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/timer_setting_dialog_0".equals(tag)) {
            return new TimePickerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for timer_setting_dialog is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/trend_fragment_0".equals(tag)) {
            return new WebViewListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for trend_fragment is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/youtube_list_banner_holder_0".equals(tag)) {
            return new PagerIndicatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for youtube_list_banner_holder is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/youtube_player_controller_0".equals(tag)) {
            return new VideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for youtube_player_controller is invalid. Received: " + tag);
        }
        // This is the highest local number. A new layout needs a new number in layoutIds, a case
        // here with its tag string, and a key in InnerLayoutIdLookup, or lookups for it will
        // return null or 0.
        case  43: {
          if ("layout/youtube_watch_list_0".equals(tag)) {
            return new ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for youtube_watch_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId.
    return null;
  }

  /**
   * This overload serves layouts whose root is several views at once. A null or empty array
   * returns null before any table lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked for presence.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still ends at the null
      // return below, while an untagged first view throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag string to R.layout id, with 0 meaning unknown. For example,
   * "layout-land/dialog_audio_mode_0" and "layout/dialog_audio_mode_0" both give
   * R.layout.dialog_audio_mode.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same answer as any tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns null for a missing key, and unboxing that null into an int would throw
    // NullPointerException, so it is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the variable name for an id held in InnerBrLookup. For an id outside 0 to 8,
   * SparseArray.get returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Names of the binding variable ids that the bindings' setVariable switches use.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 9 matches the ids 0 through 8 filled below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0, "_all", is the data binding catch-all id rather than a variable declared in a
      // layout.
      sKeys.put(0, "_all");
      sKeys.put(1, "activeDot");
      sKeys.put(2, "selected");
      sKeys.put(3, "item");
      sKeys.put(4, "items");
      sKeys.put(5, "shareSheetViewModel");
      sKeys.put(6, "activeText");
      sKeys.put(7, "inactiveText");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Keyed by the same exact tag strings that getDataBinder compares against. There are 44 keys for
   * 43 layouts because dialog_audio_mode is listed under both its default and its layout-land tag.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(44);

    static {
      sKeys.put("layout/auto_play_notice_layer_0", R.layout.auto_play_notice_layer);
      sKeys.put("layout/channel_detail_fragment_0", R.layout.channel_detail_fragment);
      sKeys.put("layout/channel_list_fragment_0", R.layout.channel_list_fragment);
      // The order of these two puts does not matter, since both keys map to the same layout id.
      sKeys.put("layout-land/dialog_audio_mode_0", R.layout.dialog_audio_mode);
      sKeys.put("layout/dialog_audio_mode_0", R.layout.dialog_audio_mode);
      sKeys.put("layout/dialog_share_sheet_0", R.layout.dialog_share_sheet);
      sKeys.put("layout/fragment_library_0", R.layout.fragment_library);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_playlist_0", R.layout.fragment_playlist);
      sKeys.put("layout/fragment_search_list_0", R.layout.fragment_search_list);
      sKeys.put("layout/history_fragment_0", R.layout.history_fragment);
      sKeys.put("layout/holder_youtube_list_0", R.layout.holder_youtube_list);
      sKeys.put("layout/holder_youtube_list_slim_0", R.layout.holder_youtube_list_slim);
      sKeys.put("layout/inflate_autocomplete_holder_0", R.layout.inflate_autocomplete_holder);
      sKeys.put("layout/inflate_menu_header_holder_0", R.layout.inflate_menu_header_holder);
      sKeys.put("layout/inflate_menu_holder_0", R.layout.inflate_menu_holder);
      sKeys.put("layout/inflate_menu_radio_holder_0", R.layout.inflate_menu_radio_holder);
      sKeys.put("layout/inflate_searchhistory_clear_holder_0", R.layout.inflate_searchhistory_clear_holder);
      sKeys.put("layout/inflate_searchhistory_holder_0", R.layout.inflate_searchhistory_holder);
      sKeys.put("layout/kids_login_error_dialog_0", R.layout.kids_login_error_dialog);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/login_leading_dialog_0", R.layout.login_leading_dialog);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
      sKeys.put("layout/new_app_release_notice_dialog_0", R.layout.new_app_release_notice_dialog);
      sKeys.put("layout/premium_benefit_dialog_0", R.layout.premium_benefit_dialog);
      sKeys.put("layout/premium_invitation_banner_0", R.layout.premium_invitation_banner);
      sKeys.put("layout/premium_invitation_fragment_0", R.layout.premium_invitation_fragment);
      sKeys.put("layout/premium_invitation_share_sheet_0", R.layout.premium_invitation_share_sheet);
      sKeys.put("layout/premium_invite_progress_view_0", R.layout.premium_invite_progress_view);
      sKeys.put("layout/query_resolver_holder_0", R.layout.query_resolver_holder);
      sKeys.put("layout/recommend_fragment_0", R.layout.recommend_fragment);
      sKeys.put("layout/skip_seconds_menu_holder_0", R.layout.skip_seconds_menu_holder);
      sKeys.put("layout/subscribed_channel_holder_0", R.layout.subscribed_channel_holder);
      sKeys.put("layout/subscribed_channel_section_holder_0", R.layout.subscribed_channel_section_holder);
      sKeys.put("layout/subscription_fragment_0", R.layout.subscription_fragment);
      sKeys.put("layout/timer_complete_dialog_0", R.layout.timer_complete_dialog);
      sKeys.put("layout/timer_info_dialog_0", R.layout.timer_info_dialog);
      sKeys.put("layout/timer_setting_dialog_0", R.layout.timer_setting_dialog);
      sKeys.put("layout/trend_fragment_0", R.layout.trend_fragment);
      sKeys.put("layout/youtube_list_banner_holder_0", R.layout.youtube_list_banner_holder);
      sKeys.put("layout/youtube_player_controller_0", R.layout.youtube_player_controller);
      sKeys.put("layout/youtube_watch_list_0", R.layout.youtube_watch_list);
    }
  }
}
