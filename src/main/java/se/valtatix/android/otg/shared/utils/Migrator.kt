package se.valtatix.android.otg.shared.utils

import android.content.ContentResolver
import android.os.Bundle
import android.provider.ContactsContract
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication

/**
 * Upgrade steps that MainStartupActivity runs once for the logged-in user when the app comes from
 * an older version.
 */
object Migrator {

    /**
     * Sharing the position used to be the user's setting in the app; now it is the extension's
     * showPosition on the server. A user who shared the position keeps sharing it.
     */
    @JvmStatic
    fun migrateShowPosition() {
        val loggedInKey = ValtatixApplication.loggedInKey ?: return
        if (ValtatixApplication.userSettings.getShareLocation(loggedInKey)) {
            ValtatixApplication.apiClient.updateShowLocation(true)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { log().warn("migrateShowPosition failed", it) })
        }
    }

    /**
     * The contacts saved to the phone book are written anew: a user who chose groups to save gets
     * a full sync of the account.
     */
    @JvmStatic
    fun migrateContactSync() {
        val context = ValtatixApplication.appContext ?: return
        val loggedInKey = ValtatixApplication.loggedInKey ?: return
        if (ValtatixApplication.userSettings.getSaveToTelephoneBook(loggedInKey).isEmpty()) return
        val bundle = Bundle()
        bundle.putString("FORCE_FULL", "FORCE_FULL")
        bundle.putBoolean("force", true)
        ContentResolver.requestSync(AccountUtils.getAccount(context), ContactsContract.AUTHORITY, bundle)
    }
}
