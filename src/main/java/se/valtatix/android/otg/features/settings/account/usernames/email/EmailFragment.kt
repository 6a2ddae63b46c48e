/*
 * Shows the signed-in user's email credential in a settings pane and lets them add, change or
 * re-verify it. On each resume the fragment asks the presenter for the user's credentials, and
 * `usercredentialsReceived` picks the layout to show: verified, not verified, edit form, or
 * nothing. While `editEmailActive` is set, the other layouts return early, so a refetch cannot
 * overwrite the edit form. Only the close icon or a successful create clears that flag. Submitting
 * sends a new credential through the presenter; success lands in `usercredentialCreated`, which
 * refetches, and failure lands in `requestError`, which shows a red error state.
 */
package se.valtatix.android.otg.features.settings.account.usernames.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import javax.ws.rs.BadRequestException

import kotlinx.android.synthetic.main.fragment_email.view.*

import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.settings.account.usernames.UserCredentialsContract
import se.valtatix.android.otg.features.settings.account.usernames.UserCredentialsPresenter
import se.valtatix.android.otg.shared.fragments.ValtatixSecondPaneFragment
import se.valtatix.android.otg.shared.ktextensions.Branding
import se.valtatix.android.otg.shared.ktextensions.getBrandingColor
import se.valtatix.android.otg.shared.ktextensions.nullSafeLengthCheck
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.api.internal.dto.CredentialState
import se.valtatix.api.internal.dto.CredentialType
import se.valtatix.api.internal.dto.UserCredentialDTO

class EmailFragment : ValtatixSecondPaneFragment(), UserCredentialsContract.View {

    private lateinit var mPresenter : UserCredentialsContract.Presenter
    /**
     * True while the edit form is on screen. `showNoemailUI`, `showVerifiedUI`,
     * `showNotVerifiedUI` and `hideEverything` all return early while it is set.
     */
    private var editEmailActive = false
    /**
     * Lets the text watcher call `hideError` once after an error, instead of resetting the colours
     * on every keystroke.
     */
    private var errorShowing = false
    /**
     * Never cleared in this class. Once set, the not-verified layout shows the check-inbox card
     * instead of the resend and change buttons.
     */
    private var userCredentialCreated = false
    /**
     * The last list received. It is reused by `onLeftIconClicked` to redraw without a new fetch,
     * and by `verifyNewEmail` for the duplicate check.
     */
    private var userCredentialList : List<UserCredentialDTO>? = null

    companion object{
        var FRAGMENT_TAG = "EMAIL_FRAGMENT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout goes to the base class through `setFragmentRootView`, and the view
        // returned here comes from `super.onCreateView`.
        val view = inflater.inflate(R.layout.fragment_email, container, false)
        setFragmentRootView(view)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, before `onResume` runs, so the lateinit presenter is set by the time the
        // first fetch is made.
        mPresenter = UserCredentialsPresenter(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. The list comes back through `usercredentialsReceived`.
        mPresenter.fetchuserCredentials(getLoggedInKey())
    }

    override fun onLeftIconClicked() {
        // The flag must be cleared before the redraw below, because every show method returns
        // early while it is true.
        editEmailActive = false
        showCloseBtn(false)
        view!!.edittextfield_email.setText("")
        // Redraws from the cached list rather than fetching again.
        usercredentialsReceived(userCredentialList)
    }


    /**
     * A null list, or a null result from `getEmailCredentials`, falls through to `showNoemailUI`.
     * With two email credentials, one verified and one not, `firstOrNull` picks the unverified
     * one. If none passes `credentialIsNotVerified`, the layout is left as it was.
     */
    override fun usercredentialsReceived(userCredentialList: List<UserCredentialDTO>?) {
        this.userCredentialList = userCredentialList

        if (userCredentialList != null){
            var emailCredentials = mPresenter.getEmailCredentials(userCredentialList)

            if(emailCredentials != null){
                if(emailCredentials.size > 1){
                    //Take the first NOT_VERIFIED credential in the list
                    var notVerifiedCredential = emailCredentials.firstOrNull { mPresenter.credentialIsNotVerified(it) }
                    notVerifiedCredential?.let { credential -> showNotVerifiedUI(credential) }
                } else if(emailCredentials.size == 1){
                    //One email credential
                    if(mPresenter.credentialIsVerified(emailCredentials[0])){
                        //One verified email credential
                        showVerifiedUI(emailCredentials[0])
                    } else if (mPresenter.credentialIsNotVerified(emailCredentials[0])){
                        //One not verified email credential
                        showNotVerifiedUI(emailCredentials[0])
                    } else {
                        //One email credential with some other state
                        hideEverything()
                    }
                } else {
                    //No email credential
                    showNoemailUI()
                }
                // Skips the no-email fallback below once a branch above has drawn the screen.
                return
            }
        }
        showNoemailUI()
    }

    override fun usercredentialCreated(userCredential: UserCredentialDTO?) {
        userCredentialCreated = true
        // Either button may have started the request (a new email or a resend), so both spinners
        // are stopped.
        view!!.btn_verify_email.setIsLoading(false)
        view!!.btn_send_new_verification_email.setIsLoading(false)
        errorShowing = false
        // Clearing the flag lets the refetched list replace the edit form.
        editEmailActive = false
        showCloseBtn(false)

        //Fetch the user credentials again
        mPresenter.fetchuserCredentials(getLoggedInKey())
    }

    override fun requestError(e: Throwable?) {
        view!!.btn_verify_email.setIsLoading(false)
        view!!.btn_send_new_verification_email.setIsLoading(false)

        if (e != null) {
            // A `BadRequestException` is reported as a wrong email format. Any other error, or a
            // null error, gets the general message. Edit mode is left unchanged, so the user can
            // correct the input.
            when(e) {
                is BadRequestException -> showError(getString(R.string.email_wrong_format))
                else -> showError(getString(R.string.error_general))
            }
        } else {
            showError(getString(R.string.error_general))
        }
    }

    // Private methods .......................................
    private val emailTextWatcher = object : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // Enables the verify button only while the field has a length above zero. Typing after an
        // error also removes the red state.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            view!!.btn_verify_email.isEnabled = view!!.edittextfield_email.text.toString().nullSafeLengthCheck() > 0

            if(errorShowing){
                hideError()
            }
        }
    }

    private fun showError(text: String){
        errorShowing = true
        // Turns the separator and text red. `hideError` restores the brand colour and dark grey.
        view!!.edit_email_separator.setBackgroundColor(requireContext().getBrandingColor(Branding.RED))
        view!!.edittextfield_email.setTextColor(requireContext().getBrandingColor(Branding.RED))
        view!!.change_email_error_text.text = text
        view!!.change_email_error_text.visibility = View.VISIBLE
    }

    private fun hideError(){
        errorShowing = false
        view!!.edit_email_separator.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.apptheme_brand_color))
        view!!.edittextfield_email.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_dark_grey))
        view!!.change_email_error_text.visibility = View.GONE
    }

    /**
     * With no email on file, the user goes straight to the edit form.
     */
    private fun showNoemailUI(){
        if (editEmailActive) return
        showEditEmailUI()
    }

    private fun showVerifiedUI(userCredentialDTO: UserCredentialDTO){
        if (editEmailActive) return
        view!!.check_inbox_cardview.visibility = View.GONE
        view!!.verification_ui.visibility = View.VISIBLE
        view!!.edit_email_container.visibility = View.GONE
        view!!.email_main_cardview.visibility = View.VISIBLE

        // Shows the stored address itself, with a checkmark and the verified label.
        view!!.email_text.text = userCredentialDTO.credential

        view!!.status_text.visibility = View.VISIBLE
        view!!.status_text.text = getString(R.string.verified)
        view!!.status_text.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_dark_grey))

        view!!.status_icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkmark_black_24dp))
        view!!.status_icon.visibility = View.VISIBLE

        view!!.change_email.visibility = View.VISIBLE
        // The change link opens the edit form over the current layout.
        view!!.change_email.setSafeOnClickListener {
            showEditEmailUI()
        }

        view!!.change_email_description_text.visibility = View.VISIBLE
        view!!.btn_send_new_verification_email.visibility = View.GONE
    }

    private fun showNotVerifiedUI(userCredentialDTO: UserCredentialDTO){
        if (editEmailActive) return

        view!!.verification_ui.visibility = View.VISIBLE
        view!!.edit_email_container.visibility = View.GONE
        view!!.email_main_cardview.visibility = View.VISIBLE

        view!!.email_text.text = userCredentialDTO.credential

        view!!.status_text.text = getString(R.string.not_verified)
        view!!.status_text.setTextColor(requireContext().getBrandingColor(Branding.RED))

        view!!.status_icon.visibility = View.GONE

        // After this fragment has created a credential, the user is told to check their inbox, and
        // resend and change are hidden.
        if(userCredentialCreated) {
            view!!.check_inbox_cardview.visibility = View.VISIBLE
            view!!.btn_send_new_verification_email.visibility = View.GONE
            view!!.change_email.visibility = View.GONE
        } else {
            view!!.check_inbox_cardview.visibility = View.GONE
            view!!.btn_send_new_verification_email.visibility = View.VISIBLE
            // Resend submits the same credential again through `requestAddUserCredential`. Success
            // comes back through `usercredentialCreated`.
            view!!.btn_send_new_verification_email.setSafeOnClickListener {
                view!!.btn_send_new_verification_email.setIsLoading(true)
                mPresenter.requestAddUserCredential(userCredentialDTO)
            }

            view!!.change_email.visibility = View.VISIBLE
            view!!.change_email.setSafeOnClickListener {
                showEditEmailUI()
            }
        }

        view!!.change_email_description_text.visibility = View.GONE
    }

    private fun showEditEmailUI(){
        // Set first, so later callbacks cannot swap this form out until the close icon or a
        // successful create clears it.
        editEmailActive = true

        showCloseBtn(true)

        view!!.email_main_cardview.visibility = View.VISIBLE
        view!!.edit_email_container.visibility = View.VISIBLE
        view!!.verification_ui.visibility = View.GONE

        // The field is not cleared here; `onLeftIconClicked` empties it.
        view!!.edittextfield_email.addTextChangedListener(emailTextWatcher)
        view!!.btn_verify_email.setSafeOnClickListener {
            verifyNewEmail(view!!.edittextfield_email.text.toString())
        }
    }

    /**
     * Used for a single email credential in a state that is neither verified nor not verified. The
     * whole card is hidden.
     */
    private fun hideEverything(){
        if (editEmailActive) return

        editEmailActive = false
        showCloseBtn(false)
        view!!.email_main_cardview.visibility = View.GONE
    }

    /**
     * Passing true shows the close icon and hides the back button. Passing false does the reverse.
     */
    private fun showCloseBtn(state : Boolean){
        view!!.toolbar_left_icon.setVisibilityBy(state)
        view!!.toolbar_back_button.setVisibilityBy(!state)
    }

    private fun verifyNewEmail(emailToVerify: String){
        val emailText = emailToVerify.trim { it <= ' ' }
        val userCredentialThatExistsOnDB = userCredentialList?.firstOrNull { it.credential.equals(emailText, ignoreCase = true) }
        if(userCredentialThatExistsOnDB != null){
            //Email is already registered
            showError(getString(R.string.email_already_registered))
        } else {
            val newUserCredential = UserCredentialDTO()
            newUserCredential.credential = emailText
            newUserCredential.type = CredentialType.EMAIL
            // Created in the `VERIFYING` state. The spinner keeps running until
            // `usercredentialCreated` or `requestError` stops it.
            newUserCredential.state = CredentialState.VERIFYING

            view!!.btn_verify_email.setIsLoading(true)
            mPresenter.requestAddUserCredential(newUserCredential)
        }
    }
}
