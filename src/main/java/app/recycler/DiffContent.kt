/*
 * Marks a model field whose value the diff callbacks compare for content.
 */
package app.recycler

@Target(AnnotationTarget.FIELD)
annotation class DiffContent
