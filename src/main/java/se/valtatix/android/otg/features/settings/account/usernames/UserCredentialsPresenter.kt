/*
 * Runs the credential API calls on the io scheduler and delivers results to the view's callbacks
 * on the main thread. Each subscription is handed to the view's handleSubscription. Fetching uses
 * the extension key it is given, while adding uses the view's loggedInKey. The other methods only
 * inspect credentials and make no calls.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.CredentialType
import se.valtatix.api.internal.dto.UserCredentialDTO
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * Reads and adds the logged-in user's usernames (user credentials) for the legacy username screens.
 */
class UserCredentialsPresenter(private val mView: UserCredentialsContract.View) : UserCredentialsContract.Presenter {

    override fun fetchuserCredentials(extensionEntityKey: ExtensionEntityKey) {
        // A failure goes to requestError, so usercredentialsReceived sees only successful results.
        mView.handleSubscription(ValtatixApplication.apiClient.getUserCredentials(extensionEntityKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.usercredentialsReceived(it) }, { mView.requestError(it) }))
    }

    override fun requestAddUserCredential(userCredential: UserCredentialDTO) {
        mView.handleSubscription(ValtatixApplication.apiClient.createNewUserCredential(mView.loggedInKey, userCredential)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.usercredentialCreated(it) }, { mView.requestError(it) }))
    }

    /**
     * Keeps only EMAIL-type credentials in their original order; an empty input gives an empty
     * list.
     */
    override fun getEmailCredentials(userCredentialList: List<UserCredentialDTO>): List<UserCredentialDTO> =
        userCredentialList.filter { it.type == CredentialType.EMAIL }

    override fun credentialIsVerified(userCredential: UserCredentialDTO): Boolean = userCredential.isValidated()

    /**
     * Returns isVerifying, not the negation of credentialIsVerified.
     */
    override fun credentialIsNotVerified(userCredential: UserCredentialDTO): Boolean = userCredential.isVerifying()
}
