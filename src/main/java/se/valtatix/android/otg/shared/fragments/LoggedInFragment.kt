package se.valtatix.android.otg.shared.fragments

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * Intended for fragments that are only used while the user is logged in.
 *
 * IMPORTANT DEV NOTE:
 * -------------------------------
 * The logged in accessors throw NullPointerException if the user is not logged in,
 * so only use this from navigation WHEN user is logged in, otherwise use BaseFragment.
 */
open class LoggedInFragment : BaseFragment(), BaseContract.LoggedInView {

    override val loggedInKey: ExtensionEntityKey
        // Thrown with a message rather than a bare !!, so the crash names the missing value.
        get() = ValtatixApplication.loggedInKey ?: throw NullPointerException(
            "LoggedInKey must not be null")

    override val loggedInExtension: ExtensionDTO
        get() = ValtatixApplication.loggedInExtension ?: throw NullPointerException(
            "LoggedInExtension must not be null"
        )

    override val apiClient: APIClient
        // Read directly with no null check, unlike the logged-in values above.
        get() = ValtatixApplication.apiClient

}
