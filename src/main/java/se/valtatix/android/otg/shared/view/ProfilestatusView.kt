/*
 * Shows a one-line profile status for a referral, queue or channel item and decides whether
 * tapping it opens a profile screen. setup must run first: it stores the activity and item, takes
 * the active profile and profile list from whichever of the three DTO types the item is, and
 * passes them to setProfileTextAndAction. That method builds the styled status text, then sets the
 * visibility of the row and its arrow and either installs or clears the click listener.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import java.io.Serializable

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.databinding.ProfileStatusviewBinding
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO

class ProfilestatusView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = ProfileStatusviewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * lateinit, so reading it before setup throws.
     */
    lateinit var mItem: Serializable
    var mActivity: FragmentActivity? = null

    fun setup(activity: FragmentActivity?, item: Serializable, displaySettings: Boolean?) {
        mActivity = activity
        mItem = item

        // Any other Serializable is stored but leaves the text, visibility and listener as they
        // were.
        if (mItem is ReferDTO) {
            val it = mItem as ReferDTO
            setProfileTextAndAction(it.activeProfile, it.profiles, mItem, displaySettings ?: false)
        } else if (mItem is QueueDTO) {
            val it = mItem as QueueDTO
            setProfileTextAndAction(it.activeProfile, it.profiles, mItem, displaySettings ?: false)
        } else if (mItem is ChannelDTO) {
            val it = mItem as ChannelDTO
            setProfileTextAndAction(it.activeProfile, it.profiles, mItem, displaySettings ?: false)
        }
    }

    private fun setProfileTextAndAction(liveProfile: ProfileDTO?, profiles: List<ProfileDTO>?, data: Serializable, displaySettings: Boolean) = with(binding) {
        var activeUntilString: String
        // The run block returns the status prefix and sets activeUntilString as a side effect.
        // With an active profile, the prefix is its description plus a space and the suffix is the
        // "until" text and brief date, if a date exists. With no active profile, the prefix is the
        // open text and the suffix is empty.
        val newStatus = run {
            if (liveProfile != null) {
                activeUntilString = if (liveProfile.activeUntil != null) {
                    context.getText(R.string.until).toString() + ' ' + DateFormatHelper.formatBrief(context, liveProfile.activeUntil, false)
                } else ""
                liveProfile.description + ' '
            } else {
                activeUntilString = ""
                context.getString(R.string.open)
            }
        }

        val newText = newStatus + activeUntilString
        // The span is rebuilt only when the text changed. It styles just the suffix: a 5-character
        // prefix and a 10-character suffix style characters 5 to 15, and an empty suffix styles
        // nothing.
        if (title.text != null && title.text != newText) {
            val typedSpannableString =
                SpannableString(newText)
            typedSpannableString.setSpan(
                TextAppearanceSpan(context, R.style.Subtitle1RegularDark),
                newStatus.length,
                newText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.text = typedSpannableString
        }

        profiles?.let {

            // The row becomes tappable and shows the next arrow only when there is at least one
            // profile and displaySettings is true.
            if ((it.size > 0 && displaySettings)) {
                setSafeOnClickListener {
                    // A tap does nothing while apiClient is null. The list is checked again at tap
                    // time: if it is empty, a general error snackbar appears; otherwise the
                    // profile fragment built from the original item is pushed with a from-end
                    // animation.
                    if (ValtatixApplication.apiClient != null) {
                        profiles?.let {
                            if (it.size == 0) {
                                mActivity?.showSnackBar(R.string.error_general)
                                return@setSafeOnClickListener
                            }

                            (mActivity as MainActivity?)?.navigationController?.push(mActivity!!, NavigationUtils.getBundledProfileFragment(data), true, FragmentTransitionAnimation.FromEnd)
                        }
                    }
                }
                profileStatusRootview.visibility = View.VISIBLE
                next.visibility = View.VISIBLE
            } else if (it.size > 0 || liveProfile != null) {
                // Clearing the listener removes one left by an earlier setup call on this view.
                setOnClickListener(null)
                profileStatusRootview.visibility = View.VISIBLE
                next.visibility = View.GONE
            } else {
                setOnClickListener(null)
                profileStatusRootview.visibility = View.GONE
            }
        } ?: run {
            // With no profile list, the row is shown without an arrow only when there is an active
            // profile.
            if (liveProfile != null) {
                setOnClickListener(null)
                profileStatusRootview.visibility = View.VISIBLE
                next.visibility = View.GONE
            } else {
                setOnClickListener(null)
                profileStatusRootview.visibility = View.GONE
            }
        }
    }
}
