/*
 * Declares an annotation that carries one string and is kept at runtime for reflection.
 */
package se.valtatix.android.otg.db.usersettings

@Retention(AnnotationRetention.RUNTIME)
annotation class SetMethod(val value: String)
