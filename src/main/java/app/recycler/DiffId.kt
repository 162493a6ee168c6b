/*
 * Marks a model field that identifies an item for diffing and for change payloads.
 */
package app.recycler

@Target(AnnotationTarget.FIELD)
annotation class DiffId
