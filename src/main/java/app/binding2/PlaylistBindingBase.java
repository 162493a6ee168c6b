/*
 * Base binding for a playlist layout that keeps the playlist icon, one container and the
 * YouTubePlaylistView as public final fields.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lorrenia.list.YouTubePlaylistView;

public abstract class PlaylistBindingBase extends ViewDataBinding {

  public final LinearLayout container;

  public final ImageView playlistIcon;

  public final YouTubePlaylistView playlistView;

  /**
   * Of the two LinearLayouts, only the second, container, is stored; otherContainer is dropped.
   */
  public PlaylistBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView playlistIcon, LinearLayout otherContainer, LinearLayout container, YouTubePlaylistView playlistView) {
    super(bindingComponent, root, localFieldCount);
    this.playlistIcon = playlistIcon;
    this.container = container;
    this.playlistView = playlistView;
  }
}
