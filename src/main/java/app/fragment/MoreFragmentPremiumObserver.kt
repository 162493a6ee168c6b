package app.fragment

import com.lorrenia.fragment.MoreFragment

class MoreFragmentPremiumObserver(val fragment: MoreFragment, val isPremium: Boolean) :
        Function1<Boolean, Unit> {
    override operator fun invoke(isPremiumUser: Boolean) {
        fragment.viewModel.apply {
            // Both branches enable the switch again. Push recommendation ends up true only when
            // isPremium equals the observed flag: true/true or false/false.
            if (!isPremiumUser) {
                isRecommendPushSwitchEnabled.value = true
                recommendPushRequest.value = null
                isRecommendPushEnabled.value = !isPremium
            } else {
                isRecommendPushSwitchEnabled.value = true
                recommendPushRequest.value = null
                isRecommendPushEnabled.value = isPremium
            }
        }
    }
}
