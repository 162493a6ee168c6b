/*
 * Supplies tutorial pages to an InfiniteViewPager. createBinding inflates the page layout and
 * wraps its image and two text views. Each view holder fills those views from one Tutorial. The
 * adapter reports looping as disabled.
 */
package tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.binding2.TutorialHolderBinding

import com.lorrenia.R
import com.lorrenia.widget.InfiniteViewPager

class TutorialAdapter :
    InfiniteViewPager.BindingAdapter<Tutorial, TutorialHolderBinding, TutorialAdapter.TutorialViewHolder>() {
  override fun createBinding(group: ViewGroup): TutorialHolderBinding {
    // attachToRoot is false, so the view comes back unattached and group only supplies layout
    // params.
    val view = LayoutInflater.from(group.context).inflate(R.layout.tutorial_holder, group, false)
    // Id of the view currently looked up, reported if it is missing
    var id = R.id.image
    // Views are looked up in the order image, message, title; the first missing one ends the
    // chain, and its id reaches the error below.
    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
    if (image != null) {
      id = R.id.message
      val message = ViewBindings.findChildViewById<TextView>(view, R.id.message)
      if (message != null) {
        id = R.id.title
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
        if (title != null) {
          // The layout's root must be a ConstraintLayout, or this cast throws.
          return TutorialHolderBinding(view as ConstraintLayout, image, message, title)
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onCreateViewHolder(binding: TutorialHolderBinding) = TutorialViewHolder(binding)

  override val isLoopEnabled = false

  class TutorialViewHolder(binding: TutorialHolderBinding) :
      InfiniteViewPager.BindingViewHolder<Tutorial, TutorialHolderBinding>(binding) {
    override fun bind(item: Tutorial) {
      binding.apply {
        title.text = item.title
        message.text = item.message
        image.setImageResource(item.imageId)
      }
    }
  }
}
