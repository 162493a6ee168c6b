package home.adapters

import android.view.View
import app.binding.EventBus
import app.events.BannerClickEvent
import com.lorrenia.response.BannerResponse

/**
 * Posts the banner held in the clicked view's tag.
 */
object BannerClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        (view.tag as? BannerResponse)?.let { EventBus.post(BannerClickEvent(it)) }
    }
}
