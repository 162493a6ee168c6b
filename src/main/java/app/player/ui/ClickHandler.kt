/*
 * Routes a View click to one of three StyledPlayerControlView types. The constructor used records
 * an integer tag next to the target, and onClick uses that tag to cast the target back and pass
 * it, with the clicked view, to that type's static handler.
 */
package app.player.ui

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView

/**
 * Click listener that forwards a click to one of several targets, chosen by [kind].
 */
class ClickHandler private constructor(
        val kind: Int,
        val target: Any
) : View.OnClickListener {
    constructor(target: StyledPlayerControlView.SettingViewHolder) : this(
            1,
            target
    )

    constructor(target: StyledPlayerControlView.AudioTrackSelectionAdapter) : this(
            0,
            target
    )

    constructor(target: StyledPlayerControlView.TextTrackSelectionAdapter) : this(
            2,
            target
    )

    override fun onClick(v: View) {
        // Each public constructor pairs its kind with one type: 0 for the audio adapter, 1 for the
        // setting holder, 2 for the text adapter. Each branch's cast depends on that pairing, so
        // changing one without the other throws ClassCastException.
        when (kind) {
            1 -> {
                StyledPlayerControlView.SettingViewHolder.a(target as StyledPlayerControlView.SettingViewHolder, v)
            }
            0 -> {
                StyledPlayerControlView.AudioTrackSelectionAdapter.d(target as StyledPlayerControlView.AudioTrackSelectionAdapter, v)
            }
            2 -> {
                StyledPlayerControlView.TextTrackSelectionAdapter.d(target as StyledPlayerControlView.TextTrackSelectionAdapter, v)
            }
        }
    }
}
