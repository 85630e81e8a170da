/*
 * Marks value parameters or fields and carries no values.
 */
package app.annotation

/**
 * Source retention drops it at compile time, so reflection cannot see it.
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class FieldParamHint
