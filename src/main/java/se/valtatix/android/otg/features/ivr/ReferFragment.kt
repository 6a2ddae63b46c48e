/*
 * Shows one refer, handed in as a serialized argument, with its number and profile status, and
 * keeps it fresh through ReferPresenter. onCreate reads the refer, onViewCreated resolves its
 * contact, and onResume renders the stored refer at once and then starts polling. Every polled
 * result comes back through updateContent on the main thread. The contact found in onViewCreated
 * drives the toolbar title, the call action and the phone icon's extension state.
 */
package se.valtatix.android.otg.features.ivr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import java.io.Serializable

import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.fragments.ValtatixSecondPaneFragment
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.CallHelper
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.ValtatixListHelper
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.view.ProfilestatusView
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ReferDTO

class ReferFragment : ValtatixSecondPaneFragment(), ReferContract.View {
    private var refer: ReferDTO? = null
    private var mContactDTO: ContactDTO? = null
    /**
     * Created with the fragment and kept across resumes, so its request counter carries over
     * between polls.
     */
    private val referPresenter: ReferContract.Presenter = ReferPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setNoBackButtonFragment(true)
        fragmentRootView = inflater.inflate(R.layout.fragment_refer, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments must hold a ReferDTO under EXTRA_DATA, as newInstance stores it; missing
        // arguments or another Serializable make this cast throw.
        refer = arguments?.getSerializable(EXTRA_DATA) as ReferDTO
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onResume, so the contact is ready when updateContent wires the call action
        // and the phone icon.
        mContactDTO = ContactHelper.getContact(refer)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        setToolbarTitle(toolbarTitle)
    }

    // Falls back from the contact title to the refer name, then to its description
    private val toolbarTitle: String?
        private get() {
            // No contact yields an empty string, which counts as blank and falls through to the
            // name. Example: no contact and a blank name give the description, which may itself be
            // null.
            var title: String? = if (mContactDTO != null) ContactHelper.getContactTitleFromContact(mContactDTO, false) else ""
            if (title == null || title!!.isBlank()) {
                title = refer?.name
                if (title == null || title!!.isBlank()) {
                    title = refer?.description
                }
            }
            return title
        }

    override fun onResume() {
        super.onResume()
        // Shows the argument data right away instead of waiting for the first poll result.
        updateContent(refer)
        referPresenter.updatePeriodically(refer)
    }

    /**
     * The parameter shadows the field, so polled refers refresh the views but leave the stored
     * refer and contact as they were.
     */
    override fun updateContent(refer: ReferDTO?) {
        if (refer != null) {
            val numberString: String? = ContactHelper.getDisplayNumberFromNumberDTO(refer.number)
            // The number row appears only when a display number can be built; tapping it calls the
            // contact from onViewCreated with the fixed number preferred.
            if (numberString != null) {
                requireView().findViewById<View>(R.id.refer_number_container).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.refer_number_container).setSafeOnClickListener { v: View? -> CallHelper.call(activity as ValtatixActivity?, mContactDTO, CallHelper.PreferredNumber.FIXED) }
                (requireView().findViewById<View>(R.id.refer_number) as ValtatixTextView).text = numberString
            } else {
                requireView().findViewById<View>(R.id.refer_number_container).visibility = View.GONE
            }
            (requireView().findViewById<View>(R.id.refer_profile_status_view) as ProfilestatusView).setup(activity, refer, ValtatixApplication.getLoggedInExtension()!!.admin)
        }
        // Runs even for a null refer, so the icon still follows the call state.
        setPhoneIconByState()
    }

    private fun setPhoneIconByState() {
        val isActiveCall: Boolean = Utils.hasActiveCall
        if (isActiveCall) {
            var state: ExtensionDTO.ExtensionState? = null
            // Extension state is read from the API client cache only for bound contacts with a
            // key; otherwise null is passed.
            if (mContactDTO != null && mContactDTO!!.key != null && mContactDTO!!.type == ContactDTO.ContactDTOType.bound) {
                val extension = ValtatixApplication.getAPIClient().cache.getExtension(mContactDTO!!.key)
                if (extension != null) {
                    state = extension.state
                }
            }
            ValtatixListHelper.setPhoneIconByUserExtensionState(requireView().findViewById<View>(R.id.icon_phone) as ImageView,
                    isActiveCall, state, loggedInExtension.sipInfo)
        } else {
            // Without an active call, the default call icon is shown tinted with the app_icon
            // color.
            requireView().findViewById<ImageView>(R.id.icon_phone).setImageDrawable(ImageHelperUtils.getDrawableInColor(requireView().findViewById<ImageView>(R.id.icon_phone).context, R.drawable.ic_call_black_24dp, ContextCompat.getColor(requireView().findViewById<ImageView>(R.id.icon_phone).context, R.color.app_icon)))
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ReferFragment::class.java)
        const val EXTRA_DATA = "DATA"
        fun newInstance(refer: Serializable): ReferFragment {
            val fragment = ReferFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_DATA, refer)
            fragment.arguments = args
            return fragment
        }
    }
}
