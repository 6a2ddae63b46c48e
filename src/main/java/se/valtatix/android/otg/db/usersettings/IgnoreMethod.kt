package se.valtatix.android.otg.db.usersettings

/**
 * Marks a method of UserSettings that is no setting, so UserSettings.migrateSettings skips it.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreMethod
