package kakao.json

/**
 * Documented marker for fields, kept at runtime.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DocumentedFieldMarker
