/*
 * Tagging annotation with no members, for value parameters and fields.
 */
package app.annotation

/**
 * With SOURCE retention only source-level processing can read it, not bytecode.
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class FieldParamTag
