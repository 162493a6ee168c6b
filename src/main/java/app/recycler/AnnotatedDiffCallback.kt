/*
 * Tells DiffUtil how two snapshots of (view type, model) pairs relate by reading fields marked
 * @DiffId and @DiffContent through reflection. Item identity and content both go through
 * compareAnnotatedFields, each with a different annotation, and the change payload lists the names
 * of @DiffId fields whose values differ.
 */
package app.recycler

import androidx.recyclerview.widget.DiffUtil

class AnnotatedDiffCallback(
        private val oldItems: List<Pair<Int, Any>>,
        private val newItems: List<Pair<Int, Any>>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size
    override fun getNewListSize(): Int = newItems.size

    /**
     * Items must share both the model's class name and the view type, and then every field of that
     * class carrying the given annotation must hold equal values.
     */
    fun compareAnnotatedFields(oldItemPosition: Int, newItemPosition: Int, annotation: Class<out Annotation>, allowNoOverride: Boolean): Boolean =
            with (oldItems[oldItemPosition] to newItems[newItemPosition]) {
                if (first.second.javaClass.name != second.second.javaClass.name || first.first != second.first) {
                    return false
                }
                // a set flag counts like a matched field, so the whole items must then be equal
                var overrideFound = allowNoOverride
                // declaredFields holds only the fields declared on the model's own class, so
                // annotated fields inherited from a superclass are not compared.
                first.second.javaClass.declaredFields
                        .filter { it.isAnnotationPresent(annotation) }
                        .forEach {
                            it.isAccessible = true
                            val data1 = it.get(first.second)
                            val data2 = it.get(second.second)
                            it.isAccessible = false
                            if (data1 != data2) {
                                return false
                            }

                            overrideFound = true
                        }
                // Traced: with allowNoOverride false and no annotated field, this returns true.
                // Once any field has matched or the flag was set, the two whole pairs must be
                // equal; for example, under areItemsTheSame, models of the same type and class
                // that are not equal give false.
                !overrideFound || first == second
            }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            compareAnnotatedFields(oldItemPosition, newItemPosition, DiffId::class.java, true)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            compareAnnotatedFields(oldItemPosition, newItemPosition, DiffContent::class.java, false)

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            with (oldItems[oldItemPosition] to newItems[newItemPosition]) {
                if (first.second.javaClass.name != second.second.javaClass.name) {
                    return null
                }

                // View type is not checked here, and when no @DiffId field differs the payload is
                // null.
                val changed = mutableListOf<String>()
                first.second.javaClass.declaredFields
                        .filter { it.isAnnotationPresent(DiffId::class.java) }
                        .forEach {
                            it.isAccessible = true
                            val data1 = it.get(first.second)
                            val data2 = it.get(second.second)
                            it.isAccessible = false
                            if (data1 != data2) {
                                changed.add(it.name)
                            }
                        }
                if (changed.size > 0) changed else null
            }
}
