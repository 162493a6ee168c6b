package kakao.json

/**
 * Marker for fields and parameters, kept at runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class FieldAndParameterMarker
