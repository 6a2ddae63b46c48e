/*
 * Lightweight fragment base that exposes the activity, its context and app-wide settings from
 * ValtatixApplication, without Glide, subscription tracking or permission handling.
 */
package se.valtatix.android.otg.shared.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.shared.utils.log

open class BaseFragmentLight : Fragment(), BaseContract.ViewLight {
    companion object {
        val LOG: Logger = log()
    }

    override val implementersContext: Context? get() {
        return this.context
    }

    /**
     * Both application-level getters throw NPE while ValtatixApplication has not yet set its
     * value.
     */
    override val appContext: Context get() {
        return ValtatixApplication.appContext!!
    }

    override val userSettings: UserSettings get() {
        return ValtatixApplication.userSettings!!
    }


    override val viewActivity: FragmentActivity? get() {
               return activity
    }
}
