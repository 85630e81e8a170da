/*
 * Memberless marker for value parameters and fields, shaped like FieldParamHint.
 */
package app.annotation

/**
 * It is kept only in source, so runtime reflection cannot detect it.
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class FieldParamMarker
