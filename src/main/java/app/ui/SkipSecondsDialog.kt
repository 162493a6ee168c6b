/*
 * The picker binds its layout by hand, installs a SkipSecondsAdapter and fills it with a header
 * row followed by five option rows. Each option row holds the same onClick lambda.
 * SkipSecondsHolder passes the row and adapter to AppMultiActionClickListener. The lambda saves
 * the chosen value, clears every row's check flag and checks the tapped row again by comparing it
 * with the saved value. The header holder wires its own close button, and the optional top
 * container can dismiss the dialog too.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding2.PanelBinding
import app.player.ui.AppMultiActionClickListener
import app.recycler.AdvancedRecyclerViewAdapter
import app.recycler.BaseViewHolder
import app.recycler.BindingViewHolder
import com.lorrenia.R
import com.lorrenia.provider.PrefProvider
import com.lorrenia.widget.recyclerview.AdvancedRecyclerView
import app.imageutil.AppPreferences
import window.WindowUtils

/**
 * Full-screen picker for how many seconds to skip. The chosen value is saved under
 * "youTubePlayer.skipSeconds". onDismissed runs after a selection when dismissOnSelect is true,
 * and whenever the dialog is closed or cancelled.
 */
class SkipSecondsDialog(
    context: Context,
    private val showCloseButton: Boolean = true,
    private val dismissOnSelect: Boolean = false,
    @JvmField val onDismissed: () -> Unit
) : Dialog(context, R.style.DialogTheme) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreate. The onClick lambda reads it later to reach the adapter's items, so a
     * tap can only come after onCreate.
     */
    private lateinit var binding: PanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.skip_seconds_dialog, null, false)

        val closeContainerId = R.id.close_container
        // findChildViewById returns null when the id is missing. The explicit throw names the
        // missing resource, so a layout change fails as soon as the dialog opens.
        val closeContainer = ViewBindings.findChildViewById<View>(view, R.id.close_container)
        if (closeContainer == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(closeContainerId)}")
        }
        val recyclerViewId = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById<AdvancedRecyclerView>(view, R.id.recycler_view)
        if (recyclerView == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(recyclerViewId)}")
        }

        // The inflated root must be a ConstraintLayout, or this cast throws.
        binding = PanelBinding(view as ConstraintLayout, closeContainer, recyclerView)
        setContentView(binding.rootLayout)

        window!!.setGravity(Gravity.CENTER)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        WindowUtils.applyStyle(window!!)

        (binding.listView as AdvancedRecyclerView).adapter = SkipSecondsAdapter(this)

        // When the flag is false the top container gets no listener. The header's close button
        // still dismisses, because it is wired separately in MenuHeaderHolder.
        if (showCloseButton) {
            binding.topView.setOnClickListener(DialogDismissClickListener(this, 0))
        }
        // A back press or other cancel also runs onDismissed, because the dialog is cancelable by
        // default here.
        setOnCancelListener { onDismissed() }

        // Each call reads the stored preference again. For example, if 15 is stored, checker(15)
        // is true and checker(10) is false.
        val checker = { value: Int -> AppPreferences.getInstance(context).skipSeconds == value }
        val onClick: (SkipSeconds) -> Unit = { option: SkipSeconds ->
            val settings = AppPreferences.getInstance(context)
            PrefProvider.putInt(settings.context, "youTubePlayer.skipSeconds", option.value)

            // 选中
            ((binding.listView as AdvancedRecyclerView).adapter as? AdvancedRecyclerViewAdapter)?.items?.map {
                // Only the second element of each item pair is used. The header's String fails the
                // safe cast, becomes null and is skipped by the null-safe assignment.
                it.second as? SkipSeconds
            }?.forEach { it?.isChecked = false }

            option.isChecked = checker(option.value)

            if (dismissOnSelect) {
                // dismiss does not trigger the cancel listener, so onDismissed is called here
                // explicitly and runs once per selection.
                dismiss()
                onDismissed()
            }
        }

        val moreInteract = context.getString(R.string.more_skip_seconds)
        val moreTip = context.getString(R.string.player_pannel_second)
        // Each value fills the "(val)" placeholder in the template. For example, 20 gives the
        // template with "20" in place of "(val)", and every row starts checked only if it equals
        // the stored value.
        val seconds = listOf(5, 10, 15, 20, 30).map {
            SkipSeconds(
                moreTip.replace("(val)", it.toString()),
                it,
                checker(it),
                onClick,
            )
        }

        // View type 1000 is the header row, 1001 an option row
        val adapter = (binding.listView as AdvancedRecyclerView).adapter as? AdvancedRecyclerViewAdapter
        // The list is cleared and rebuilt inside one diff update. The header is always position 0,
        // and the five options take positions 1 to 5 in list order.
        adapter?.updateWithDiff {
            adapter.items.clear()
            adapter.addItem(item = moreInteract, type = 1000)
            seconds.forEach { item ->
                adapter.addItem(item = item, type = 1001)
            }
        }
    }

    /**
     * isChecked is mutable and part of the generated equals and hashCode, so a row's equality
     * changes after a tap.
     */
    data class SkipSeconds(
        @JvmField val title: String,
        val value: Int,
        @JvmField var isChecked: Boolean,
        val onClick: (SkipSecondsDialog.SkipSeconds) -> Unit
    )

    class SkipSecondsAdapter(
        private val dialog: SkipSecondsDialog
    ) : AdvancedRecyclerViewAdapter() {

        /**
         * Any view type other than 1000 gets an option holder.
         */
        override fun createItemViewHolder(viewType: Int): BaseViewHolder<*> =
            if (viewType == 1000) MenuHeaderHolder(dialog, this) else SkipSecondsHolder(this)

        class MenuHeaderHolder(
            private val dialog: SkipSecondsDialog,
            adapter: SkipSecondsAdapter
        ) : BindingViewHolder<String>(adapter, R.layout.inflate_menu_header_holder) {
            companion object {
                const val DEFAULT_VALUE = 0
            }

            override fun bind(item: String, position: Int, payloads: List<Any>) {
                super.bind(item, position, payloads)

                val closeButton = itemView.findViewById<ImageView>(R.id.menu_close_button)
                // Index 1 separates this close button from the top container, which uses index 0.
                closeButton.setOnClickListener(DialogDismissClickListener(dialog, 1))
            }
        }

        class SkipSecondsHolder(
            private val owner: SkipSecondsAdapter
        ) : BindingViewHolder<SkipSeconds>(owner, R.layout.skip_seconds_menu_holder) {
            companion object {
                const val DEFAULT_VALUE = 0
            }

            override fun bind(item: SkipSeconds, position: Int, payloads: List<Any>) {
                super.bind(item, position, payloads)

                // A new listener is built on each bind, so it always holds the row currently shown
                // by this recycled holder.
                itemView.setOnClickListener(AppMultiActionClickListener(item, owner))
            }
        }
    }
}
