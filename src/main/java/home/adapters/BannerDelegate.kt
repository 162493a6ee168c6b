/*
 * Supplies the looping banner pager with its pages. Each page inflates the main_banner layout and
 * gets one click listener when it is created. Binding a BannerResponse logs a top-banner
 * impression with the banner's id, puts the response on the image as its tag, and loads its
 * thumbnail into that image with Glide.
 */
package home.adapters

import analytics.Analytics
import analytics.AnalyticsEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.ImagePairBinding
import com.bumptech.glide.Glide
import com.lorrenia.R
import com.lorrenia.response.BannerResponse
import com.lorrenia.widget.InfiniteViewPager

class BannerDelegate :
    InfiniteViewPager.BindingAdapter<BannerResponse, ImagePairBinding, BannerDelegate.BannerViewHolder>() {

    override fun createBinding(parent: ViewGroup): ImagePairBinding {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.main_banner, parent, false)
        val binding = ImagePairBinding.bind(view)
        // The listener is attached once, when the page view is created, so rebinding the page to
        // another banner never adds a second listener.
        binding.root.setOnClickListener(BannerClickListener)
        return binding
    }

    override fun onCreateViewHolder(binding: ImagePairBinding) =
        BannerViewHolder(binding)

    override val isLoopEnabled = true

    inner class BannerViewHolder(
        binding: ImagePairBinding
    ) : InfiniteViewPager.BindingViewHolder<BannerResponse, ImagePairBinding>(binding) {

        override fun bind(model: BannerResponse) {
            // An impression is logged on every bind, so a banner that is bound again while the
            // pager loops logs again.
            Analytics.logEvent(
                Analytics.createEvent(
                    AnalyticsEvent.TOP_BANNER_IMPRESSION,
                    "bannerId" to model.id.toString()
                )
            )
            binding.secondImage.tag = model
            Glide.with(binding.root.context).load(model.thumbnail).into(binding.secondImage)
        }
    }
}
