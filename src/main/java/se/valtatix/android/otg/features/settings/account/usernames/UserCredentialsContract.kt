/*
 * Links the usernames screen and its presenter. The presenter fetches and creates credentials and
 * answers through the view's received, created and error callbacks. It also offers pure checks the
 * view uses to pick and label the e-mail login.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.api.internal.dto.UserCredentialDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

interface UserCredentialsContract {
    interface View : BaseContract.LoggedInView {
        fun usercredentialsReceived(userCredentialList: List<UserCredentialDTO>?)
        fun usercredentialCreated(userCredential: UserCredentialDTO?)
        fun requestError(e: Throwable?)
    }

    interface Presenter : BaseContract.Presenter {
        fun fetchuserCredentials(extensionEntityKey: ExtensionEntityKey)
        fun requestAddUserCredential(userCredential: UserCredentialDTO)
        /**
         * Picks the e-mail credentials out of a fetched list.
         */
        fun getEmailCredentials(userCredentialList: List<UserCredentialDTO>): List<UserCredentialDTO>?
        fun credentialIsVerified(userCredential: UserCredentialDTO): Boolean
        fun credentialIsNotVerified(userCredential: UserCredentialDTO): Boolean
    }
}
