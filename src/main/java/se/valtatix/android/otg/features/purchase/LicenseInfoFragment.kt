/*
 * Fills the licence screen from the API client's cache. It shows the licence description, hides
 * the cancel row and its progress bar, and shows an upgrade row according to
 * CustomerUtils.isFlowFree; that row starts FlowFreeUpgradeActivity.
 */
package se.valtatix.android.otg.features.purchase

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.FragmentLicenseinfoBinding
import se.valtatix.android.otg.shared.fragments.ValtatixSecondPaneFragment
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.CustomerUtils

/**
 * The PBX licence of the account; a Flow Free customer can upgrade from here
 * (FlowFreeUpgradeActivity).
 */
class LicenseInfoFragment : ValtatixSecondPaneFragment() {

    /**
     * The binding exists only between onCreateView and onDestroyView; reading binding outside that
     * window fails the checkNotNull.
     */
    private var _binding: FragmentLicenseinfoBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentLicenseinfoBinding.inflate(inflater, container, false)
        // The inflated root is stored in fragmentRootView before the superclass creates the view,
        // and the superclass result is what this method returns.
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.settings_pbxlicense_prefix))
        binding.headerGrey.title.text = getString(R.string.settings_pbxlicense_prefix)
        // With no cached licence, a null description is set and the type text stays empty.
        binding.typeValue.text = apiClient.cache.getPBXlicense()?.description
        // The cancel row and its progress bar are hidden every time the view is built.
        binding.cancelRow.visibility = View.GONE
        binding.progressbarCancelpep.visibility = View.GONE
        binding.upgradeRow.setVisibilityBy(CustomerUtils.isFlowFree(apiClient.cache.customer))
        binding.upgradeRow.setSafeOnClickListener {
            startActivity(Intent(requireContext(), FlowFreeUpgradeActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
