/*
 * Notice variant without the "ignore today" label. Its click and close hooks only record the
 * current epoch millis under playVideoLeadingDialogFirstOpenTime, and only while that preference
 * still reads -1. It skips the base click analytics and event post, and the base show skips its
 * open event for this type.
 */
package app.ui

import com.lorrenia.provider.PrefProvider
import com.lorrenia.response.NoticeResponse
import app.imageutil.AppPreferences

class PlayVideoLeadingDialog(response: NoticeResponse) :
  NoticeDialog(response, showIgnoreToday = false) {

  override fun onNoticeClicked(data: NoticeResponse) {
    context?.let {
      // -1 means no time has been stored yet; any other value stays as it is.
      if (AppPreferences.getInstance(it).playVideoLeadingDialogFirstOpenTime == -1L) {
        PrefProvider.putLong(
            AppPreferences.getInstance(it).context, "playVideoLeadingDialogFirstOpenTime", System.currentTimeMillis()
        )
      }
    }
  }

  override fun onDisplayed() {
    context?.let {
      if (AppPreferences.getInstance(it).playVideoLeadingDialogFirstOpenTime == -1L) {
        PrefProvider.putLong(
            AppPreferences.getInstance(it).context, "playVideoLeadingDialogFirstOpenTime", System.currentTimeMillis()
        )
      }
    }
  }
}
