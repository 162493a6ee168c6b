package tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import app.binding2.TutorialHolderBinding

import com.lorrenia.R
import com.lorrenia.widget.InfiniteViewPager

import view.ViewUtils

class TutorialAdapter : InfiniteViewPager.BindingAdapter<Tutorial>() {
  /**
   * Looks up image, message and title in that order. The first missing view throws, naming its
   * resource.
   */
  override fun createBinding(group: ViewGroup): ViewBinding {
    val view = LayoutInflater.from(group.context).inflate(R.layout.tutorial_holder, group, false)
    // Id of the view currently looked up, reported if it is missing
    var id = R.id.image
    val image = ViewUtils.findChildViewById(view, R.id.image) as ImageView?
    if (image != null) {
      id = R.id.message
      val message = ViewUtils.findChildViewById(view, R.id.message) as TextView?
      if (message != null) {
        id = R.id.title
        val title = ViewUtils.findChildViewById(view, R.id.title) as TextView?
        if (title != null) {
          return TutorialHolderBinding(view as ConstraintLayout, image, message, title)
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun createViewHolder(binding: ViewBinding): InfiniteViewPager.BindingViewHolder<Tutorial> {
    return TutorialViewHolder(binding as TutorialHolderBinding)
  }

  /**
   * The pager stops at the last tutorial page and does not wrap back to the first.
   */
  override fun isLoopEnabled() = false

  inner class TutorialViewHolder(binding: TutorialHolderBinding) : 
      InfiniteViewPager.BindingViewHolder<Tutorial>(binding) {
    override fun bind(item: Tutorial) {
      (binding as TutorialHolderBinding).apply {
        title.text = item.title
        message.text = item.message
        image.setImageResource(item.imageId)
      }
    }
  }
}
