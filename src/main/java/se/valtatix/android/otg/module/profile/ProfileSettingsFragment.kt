/*
 * Shows the profile settings screen for one element passed in the fragment arguments, such as an
 * extension, queue, refer or channel object. onCreate reads the element and two flags,
 * onViewCreated builds a ProfilePresenter around the element and hands both to the settings view
 * and the avatar view, and onResume sets those views up again and subscribes the presenter. The
 * toolbar title depends on the element's type, and the right toolbar icon opens a menu whose items
 * push a WebAppFragment on a settings address built from the logged-in key. The binding exists
 * only between onCreateView and onDestroyView.
 */
package se.valtatix.android.otg.module.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentProfileSettingsBinding
import se.valtatix.android.otg.features.settings.MainSettingsViewModel
import se.valtatix.android.otg.features.settings.WebAppFragment
import se.valtatix.android.otg.module.profile.content.ProfileSettingsView
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.CustomerUtils
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO

class ProfileSettingsFragment : ValtatixSecondLevelFragment() {
    private var showQueue = false
    private var openedFromContactcard = false
    /**
     * Set only in onCreate from the arguments; if the fragment is created without arguments it
     * stays uninitialized, and any later read throws.
     */
    lateinit var mElement: Any
    private var profilePresenter: ProfileSettingsInterface.Presenter? = null
    private var _binding: FragmentProfileSettingsBinding? = null
    /**
     * checkNotNull throws IllegalStateException when this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The element must be stored as a Serializable under EXTRA_DATA; a missing value
            // throws a NullPointerException here.
            mElement = it.getSerializable(EXTRA_DATA)!!
            // getBoolean gives false when the caller did not set the key.
            showQueue = it.getBoolean(EXTRA_DATA_SHOW_QUEUE)
            openedFromContactcard = it.getBoolean(OPENED_FROM_CONTACTCARD, false)
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        when {
            // Queue and refer elements share one title; any other type, ExtensionDTO included,
            // falls through to the generic profile-selection title.
            mElement is QueueDTO || mElement is ReferDTO -> valtatixToolbarView.setTitle(getString(R.string.pbx_mode))
            mElement is ChannelDTO -> valtatixToolbarView.setTitle(getString(R.string.channel_mode))
            else -> setToolbarTitle(getString(R.string.fragment_presence_dialog_profile_select_help_text))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
        val rootView = binding.root
        // The returned view comes from super.onCreateView, not from rootView, so the binding root
        // reaches the superclass only through this field, which is set before that call.
        fragmentRootView = rootView

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val profileSettingsFragmentView: ProfileSettingsView = binding.fragmentProfileSettingsView

        // One presenter is made per created view, and onResume subscribes it.
        profilePresenter = ProfilePresenter(mElement, this, profileSettingsFragmentView)
        binding.fragmentProfileSettingsView.setup(mElement, profilePresenter, showQueue, this)
        binding.profileAvatarView.setup(mElement, this, this, openedFromContactcard)

        CustomerUtils.isFlowPremium(ValtatixApplication.apiClient.cache.customer)
    }

    override fun onResume() {
        super.onResume()

        (mElement as? ExtensionDTO)?.let {
            // An extension is swapped for the cache's copy under the same key, so the setup calls
            // below use current data; if the cache has none, the old object stays.
            mElement = ValtatixApplication.apiClient.cache.getExtension(it.key) ?: it
        }
        // Runs on every resume, after the first setup in onViewCreated, with the possibly
        // refreshed element.
        binding.fragmentProfileSettingsView.setup(mElement, profilePresenter, showQueue, this)
        binding.fragmentProfileSettingsView.setupNoteToOperatorChangeListener()
        binding.profileAvatarView.setup(mElement, this, this, openedFromContactcard)

        profilePresenter?.subscribe()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view's binding; any binding read after this throws.
        _binding = null
    }

    override fun onRightIconClicked() {
        super.onRightIconClicked()
        menuListener.showPopup(requireActivity(), valtatixToolbarView.rightIcon, R.menu.menu_profile_picker)
    }

    override fun onMenuItemClicked(item: MenuItem) {
        when (item?.itemId) {
            // Both addresses share the base settings address and the logged-in key and differ only
            // in the last path segment, /profiles or /calendar.
            R.id.menuitem_show_profile_settings -> startWebapp("${MainSettingsViewModel.BASE_WEBAPP_SETTINGS_URL}${loggedInKey?.key}/profiles")
            R.id.menuitem_show_schedule_profile_settings -> startWebapp("${MainSettingsViewModel.BASE_WEBAPP_SETTINGS_URL}${loggedInKey?.key}/calendar")
        }
    }

    private fun startWebapp(url: String) {
        val webAppFragment = WebAppFragment()
        val data = Bundle()
        // The address is passed in the new fragment's arguments under the key "URL".
        data.putString("URL", url)
        webAppFragment.arguments = data
        navigationController.push(requireActivity(), webAppFragment)
    }

    companion object {
        /**
         * Argument keys that callers use when building this fragment's bundle; FRAGMENT_TAG is not
         * read in this class.
         */
        const val FRAGMENT_TAG = "PROFILESETTINGSFRAGMENT"
        const val EXTRA_DATA = "EXTRA_DATA"
        const val EXTRA_DATA_SHOW_QUEUE = "EXTRA_DATA_SHOW_QUEUE"
        const val OPENED_FROM_CONTACTCARD = "OPENED_FROM_CONTACTCARD"
    }
}
