/*
 * Combines Source of R with Kotlin's Function marker type.
 */
package app.livedata.source

interface ValueSource<R> : Source<R>, Function<R>
