/*
 * Lists the sign-in usernames and fetches credentials through UserCredentialsPresenter on every
 * resume. Each answer fills the e-mail row with its verification text and rebuilds the phone
 * number rows. The phone numbers come from the logged-in extension's usage usernames, not from the
 * fetched credentials. A created credential triggers a refetch, and errors go to
 * SubscriberErrorHandler.
 */
package se.valtatix.android.otg.features.settings.account.usernames

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.FragmentUsernamesBinding
import se.valtatix.android.otg.databinding.SettingsRegularOptionBinding
import se.valtatix.android.otg.shared.fragments.LoggedInFragment
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.UIUtils
import se.valtatix.api.internal.dto.UserCredentialDTO

/**
 * The usernames the user can sign in with: the e-mail login (verified or not) and the phone
 * numbers.
 */
class UsernamesFragment : LoggedInFragment(), UserCredentialsContract.View {

    private lateinit var mPresenter: UserCredentialsContract.Presenter
    private var _binding: FragmentUsernamesBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUsernamesBinding.inflate(inflater, container, false)
        binding.valtatixToolbarView.setUp(this, navigationController.showBackButton())
        binding.valtatixToolbarView.setTitle(getString(R.string.usernames))
        // Created with the view so it exists before onResume asks it to fetch.
        mPresenter = UserCredentialsPresenter(this)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Needs a logged-in key; !! throws if there is none.
        mPresenter.fetchuserCredentials(loggedInKey!!)
    }

    override fun usercredentialsReceived(userCredentialList: List<UserCredentialDTO>?) {
        // Shows only the first e-mail credential; with a null list or no e-mail, the row has no
        // value and the subtext is cleared.
        val email = userCredentialList?.let { mPresenter.getEmailCredentials(it) }?.firstOrNull()
        UIUtils.setupSettingRow(binding.emailSection.root, getString(R.string.e_mail), email?.credential, null, false)
        binding.verifiedEmailSubText.text = when {
            email == null -> null
            mPresenter.credentialIsVerified(email) -> getString(R.string.verified)
            else -> getString(R.string.not_verified)
        }
        // These old-email parts are hidden on every answer.
        binding.oldEmail.root.visibility = View.GONE
        binding.hiddenEmailInfoText.visibility = View.GONE
        // Cleared first because an answer arrives on every resume, and the rows would otherwise
        // pile up.
        binding.phonenumbercontainer.removeAllViews()
        // Entries containing "@" count as e-mail logins and are skipped; each other entry is
        // inflated as a row attached to the container.
        loggedInExtension?.usage?.usernames?.filter { !it.contains("@") }?.forEach { number ->
            val row = SettingsRegularOptionBinding.inflate(layoutInflater, binding.phonenumbercontainer, true)
            UIUtils.setupSettingRow(row.root, number, null, null, false)
        }
    }

    override fun usercredentialCreated(userCredential: UserCredentialDTO?) {
        mPresenter.fetchuserCredentials(loggedInKey!!)
    }

    override fun requestError(e: Throwable?) {
        SubscriberErrorHandler.handleThrowable(context, LOG, e)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
