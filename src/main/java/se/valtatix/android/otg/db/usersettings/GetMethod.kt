package se.valtatix.android.otg.db.usersettings

/**
 * Marks the getter of the setting stored under value. Runtime retention lets
 * UserSettings.migrateSettings find it through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class GetMethod(val value: String)
