/*
 * Settings screen with rows for the PBX license, usernames and password, and the contact card. The
 * license row is filled twice. onViewCreated uses the API client's cached license when present,
 * and each onStart requests it from the server on an IO thread and applies it on the main thread.
 * Each update hands the previous subscription to removeSubscription before starting. The row is
 * shown only for an admin extension of a Flow customer. Tapping a row pushes its fragment through
 * navigationController.
 */
package se.valtatix.android.otg.features.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.purchase.LicenseInfoFragment
import se.valtatix.android.otg.features.settings.account.usernames.UsernamesFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.BaseFragment
import se.valtatix.android.otg.shared.fragments.ValtatixSecondPaneFragment
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.CustomerUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.UIUtils
import se.valtatix.api.internal.dto.PbxLicenseProductDTO

class AccountOverviewFragment : ValtatixSecondPaneFragment() {

    /**
     * Request for the current license update; each updatePbxLicense call replaces it.
     */
    private var mPbxLicenseSubscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The inflated layout goes into fragmentRootView before super.onCreateView, whose result
        // is returned as this fragment's view.
        fragmentRootView = inflater.inflate(R.layout.fragment_account_overview, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the cached license right away if there is one; onStart, which follows, then
        // requests a fresh copy.
        updatePbxLicense(true)
        setupUsernameAndPassword()
        setupContactCard()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on each return to this screen, so the license is fetched from the server
        // every time, bypassing the cache.
        updatePbxLicense(false)
    }

    private fun updatePbxLicense(useCachedLicense: Boolean) {
        // Only admins of Flow customers get the PBX license shown
        removeSubscription(mPbxLicenseSubscription)
        // If the extension is not an admin, no customer is cached, or the customer is not Flow,
        // setupLicense(null) leaves the row hidden.
        if (loggedInExtension?.admin.nullSafeCheck() && apiClient.cache.customer != null && CustomerUtils.isFlow(apiClient.cache.customer)) {
            // With useCachedLicense true and a cached license, no request is made; an empty cache
            // falls through to the fetch.
            if (useCachedLicense && apiClient.cache.getPBXlicense() != null) {
                setupLicense(apiClient.cache.getPBXlicense())
            } else {
                // retry(3) resubscribes after each of up to three errors, so the request is tried
                // at most four times before the error handler runs.
                mPbxLicenseSubscription = ValtatixApplication.apiClient
                        .getPBXLicense().retry(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ pbxLicense -> setupLicense(pbxLicense) },
                        { throwable -> SubscriberErrorHandler.handleThrowable(activity, BaseFragment.LOG, throwable) })
                handleSubscription(mPbxLicenseSubscription!!)
            }
        } else
            setupLicense(null)

    }

    private fun setupLicense(pbxLicenseProductDTO: PbxLicenseProductDTO?) {
        // The row and its navigate arrow are hidden first, so only a non-null license makes the
        // row visible again.
        requireView().findViewById<View>(R.id.license_type).visibility = View.GONE
        requireView().findViewById<View>(R.id.license_type).findViewById<View>(R.id.navigate).visibility = View.GONE

        if (pbxLicenseProductDTO != null) {
            requireView().findViewById<View>(R.id.license_type).visibility = View.VISIBLE
            UIUtils.setupSettingRow(requireView().findViewById(R.id.license_type), getString(R.string.settings_pbxlicense_prefix), pbxLicenseProductDTO.description,
                    R.drawable.baseline_attach_money_black_18, true)
            requireView().findViewById<View>(R.id.separator_licensetype_below).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.license_type).setSafeOnClickListener {
                navigationController.push(requireActivity(), LicenseInfoFragment(), true, FragmentTransitionAnimation.FromEnd)
            }
        }

    }

    private fun setupUsernameAndPassword() {
        UIUtils.setupSettingRow(requireView().findViewById(R.id.username_and_password), getString(R.string.usernames), null, R.drawable.ic_lock_outline_black_18dp, true)
        requireView().findViewById<View>(R.id.username_and_password).setSafeOnClickListener {
            navigationController.push(requireActivity(), UsernamesFragment(), true, FragmentTransitionAnimation.FromEnd)

        }
    }

    private fun setupContactCard() {
        // The extension is read once here; the click listener uses this captured value, not the
        // one current at click time.
        val loggedInExtension = ValtatixApplication.loggedInExtension
        UIUtils.setupSettingRow(requireView().findViewById(R.id.contact_card), getString(R.string.contactcard), null, R.drawable.ic_person_black_18dp, true)
        requireView().findViewById<View>(R.id.contact_card).setSafeOnClickListener { NavigationUtils.openContactCard(loggedInExtension, loggedInExtension?.contact, this.activity, navigationController = navigationController) }
    }

    companion object {
        var FRAGMENT_TAG = "ACCOUNT_OVERVIEW_FRAGMENT"
    }

}
