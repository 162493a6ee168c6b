/*
 * Abstract base that exposes the controller layout's views as final fields for callers to use
 * directly. inflate() builds it from R.layout.dialog_audio_mode through DataBindingUtil, which
 * returns the matching concrete binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import com.lorrenia.widget.MarqueeView;

public abstract class PlayerControllerBindingBase extends ViewDataBinding {
  public static final int LAYOUT_VERSION = 0;
  
  public final ConstraintLayout backgroundPanel;
  
  public final TextView channelName;
  
  public final ConstraintLayout dismissButton;
  
  public final ImageView playBackwardButton;
  
  public final ImageView playForwardButton;
  
  public final ImageView playPauseButton;
  
  /**
   * Comes from the constructor's reservedView argument. The shown subclass passes null, so callers
   * must check for null before using it.
   */
  public final View reservedView;
  
  public final ConstraintLayout showYouTubeButton;
  
  public final MarqueeView videoTitle;
  
  public final ImageView videoThumbnail;
  
  public final ImageView videoThumbnailBackground;
  
  /**
   * Only 11 of the 14 view parameters are stored. audioIcon, controllerContainer and
   * titleContainer are accepted but get no field, so nothing else can reach them through this
   * binding.
   */
  public PlayerControllerBindingBase(Object paramObject, View paramView, int paramInt, ImageView audioIcon, ConstraintLayout backgroundPanel, TextView channelName, ConstraintLayout controllerContainer, ConstraintLayout dismissButton, ImageView playBackwardButton, ImageView playForwardButton, ImageView playPauseButton, ConstraintLayout showYouTubeButton, RelativeLayout titleContainer, View reservedView, ImageView videoThumbnail, ImageView videoThumbnailBackground, MarqueeView videoTitle) {
    // paramInt is the number of observed fields; the shown subclass passes 0.
    super(paramObject, paramView, paramInt);
    this.backgroundPanel = backgroundPanel;
    this.channelName = channelName;
    this.dismissButton = dismissButton;
    this.playBackwardButton = playBackwardButton;
    this.playForwardButton = playForwardButton;
    this.playPauseButton = playPauseButton;
    this.showYouTubeButton = showYouTubeButton;
    this.reservedView = reservedView;
    this.videoThumbnail = videoThumbnail;
    this.videoThumbnailBackground = videoThumbnailBackground;
    this.videoTitle = videoTitle;
  }

  public static PlayerControllerBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The returned binding is cast to this base type, so the layout must generate a subclass of
    // it.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_audio_mode, parent, attachToParent);
  }
}
