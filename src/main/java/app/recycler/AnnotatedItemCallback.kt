/*
 * Does the same field-annotation diffing as AnnotatedDiffCallback, but in the per-item form
 * ListAdapter takes, so AdvancedRecyclerViewListAdapter can diff submitted lists without index
 * lookups.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil

class AnnotatedItemCallback : DiffUtil.ItemCallback<Pair<Int, Any>>() {
    /**
     * Returns false at once when the model class name or the view type differs, or when any field
     * of the model's own class marked with the annotation holds unequal values.
     */
    fun compareAnnotatedFields(oldItem: Pair<Int, Any>, newItem: Pair<Int, Any>, annotation: Class<out Annotation>, allowNoOverride: Boolean): Boolean  {
        if (oldItem.second.javaClass.name != newItem.second.javaClass.name || oldItem.first != newItem.first) {
            return false
        }
        // a set flag counts like a matched field, so the whole items must then be equal
        var overrideFound = allowNoOverride
        oldItem.second.javaClass.declaredFields
                .filter { it.isAnnotationPresent(annotation) }
                .forEach {
                    it.isAccessible = true
                    val data1 = it.get(oldItem.second)
                    val data2 = it.get(newItem.second)
                    it.isAccessible = false
                    if (data1 != data2) {
                        return false
                    }

                    overrideFound = true
                }
        // Example: areContentsTheSame on models of the same type with no @DiffContent fields
        // returns true, while areItemsTheSame always ends by requiring oldItem == newItem.
        return !overrideFound || oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Pair<Int, Any>, newItem: Pair<Int, Any>): Boolean =
            compareAnnotatedFields(oldItem, newItem, DiffId::class.java, true)

    override fun areContentsTheSame(oldItem: Pair<Int, Any>, newItem: Pair<Int, Any>): Boolean =
            compareAnnotatedFields(oldItem, newItem, DiffContent::class.java, false)

    override fun getChangePayload(oldItem: Pair<Int, Any>, newItem: Pair<Int, Any>): Any? {
        if (oldItem.second.javaClass.name != newItem.second.javaClass.name) {
            return null
        }
        val changed = mutableListOf<String>()
        oldItem.second.javaClass.declaredFields
                .filter { it.isAnnotationPresent(DiffId::class.java) }
                .forEach {
                    it.isAccessible = true
                    val data1 = it.get(oldItem.second)
                    val data2 = it.get(newItem.second)
                    it.isAccessible = false
                    if (data1 != data2) {
                        changed.add(it.name)
                    }
                }
        return if (changed.size > 0) changed else null
    }
}
