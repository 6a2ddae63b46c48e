/*
 * Backs an expandable list where each group row stands for its first child profile and each child
 * row offers activation buttons. getGroupView draws the title, the highlight and the availability
 * dot. Its click area activates that profile with an end time taken from the parsed default
 * duration. getChildView adds an "activate now" button and an "activate until" button, which opens
 * TimeDateSelectorDialog seeded with an end time. Every activation leaves through the single
 * ActivateProfileListener, and nothing happens while none is set. mActiveTitleId picks the
 * highlighted group, and element being an ExtensionDTO changes margins and whether the dot shows.
 */
package se.valtatix.android.otg.module.profile.content

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.io.IOException
import java.util.Calendar
import java.util.Date
import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.dialog.TimeDateSelectorDialog
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.nullSafeSize
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO

/**
 * element is only type-checked against ExtensionDTO, and that check decides indentation and
 * whether the availability dot shows.
 */
class ProfileListAdapter(
    private val mActivity: FragmentActivity,
    private var mGroups: SparseArray<ProfileGroup>,
    private val element: Any
) : BaseExpandableListAdapter() {
    /**
     * Holds a single listener; addActivateProfileListener replaces it rather than adding one.
     */
    private var listener: ActivateProfileListener? = null
    /**
     * Overwritten on every getGroupView call, so it refers to the info image of the most recently
     * bound group row.
     */
    private var rightImage: ImageView? = null
    /**
     * Compared with the first child's key id; highlighting is applied only when this is non-null
     * and above -1.
     */
    private var mActiveTitleId: Int? = -1

    /**
     * Empties the previous array before swapping in the new one, and unlike setActiveBackground it
     * does not call notifyDataSetChanged.
     */
    fun setGroups(groups: SparseArray<ProfileGroup>) {
        mGroups.clear()
        mGroups = groups
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Positions are used as SparseArray keys, so groups must be keyed 0 to size-1 for lookups
        // to match getGroupCount.
        return mGroups[groupPosition]?.children.nullSafeSize()
    }

    override fun getGroup(groupPosition: Int): Any? {
        // With no groups this returns null, so getGroupView's when matches nothing and returns the
        // inflated row unbound.
        return if (mGroups.size() == 0) {
            null
        } else {
            mGroups[groupPosition]
        }
    }

    override fun getGroupCount(): Int {
        return mGroups.size()
    }

    /**
     * Ids are constant, which matches hasStableIds returning false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return mGroups[groupPosition]?.children?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val convertView = convertView ?: LayoutInflater.from(mActivity).inflate(R.layout.fragment_presence_dialog_list_group, parent, false)

        when (val group = getGroup(groupPosition)) {
		is ProfileGroup -> {
                convertView.findViewById<TextView>(R.id.dialog_list_item_text).text = group.title

                val container = convertView.findViewById<RelativeLayout>(R.id.profileselection_listitem_container)
                // Example: activeId 7 against a first child whose key id is 7 gets the selection
                // color, while id 3 gets the app background.
                mActiveTitleId?.let { activeId ->
                    if (activeId > -1) group.children[0].key.id?.let { groupId ->
                        when (groupId) {
                            activeId -> {
                                //mark active profile (currently in use)
                                container.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.item_selection_color))
                            }
                            else -> {
                                //set default app background
                                container.setBackgroundColor(AppColors.appBackground.toArgb())
                            }
                        }
                    }
                }

                val clickArea = convertView.findViewById<View>(R.id.click_area)
                // Reads mGroups again at click time, so the click acts on whatever group currently
                // sits at this position.
                clickArea.setSafeOnClickListener {
                    val children = mGroups[groupPosition]?.children

                    if (children != null && !children.isEmpty()) {
                        val profile = children[0]
                        // An IOException while parsing leaves duration null, which leads to
                        // activation with a null date below.
                        val duration = try {
                            DateFormatHelper.parseDefaultDuration(profile.defaultDuration)
                        } catch (e: IOException) {
                            log().trace("ProfileDuration Error parsing profile duration", e)
                            null
                        }

                        val cal = Calendar.getInstance()
                        cal.time = Date()
                        // Example: a non-active profile whose duration is not INDEFINITE and ends
                        // at 18:00 is dispatched with 18:00, and an INDEFINITE or unparsable
                        // duration is dispatched with null.
                        if (profile.active && profile.activeUntil != null) {
                            cal.time = profile.activeUntil
                        } else if (duration != null && duration.type != ProfileDuration.Type.INDEFINITE) {
                            cal.time = duration.durationEnd
                            dispatchActivateProfile(profile, cal.time)
                        } else {
                            dispatchActivateProfile(profile, null)
                        }
                    }
                }

                val availabilityStatus = convertView.findViewById<ImageView>(R.id.dialog_list_item_group_image)

                // The schedule icon is shown only when the first child is not a default profile.
                rightImage = convertView.findViewById<ImageView>(R.id.group_info_image)
                rightImage?.apply {
                    setImageDrawable(ImageHelperUtils.getDrawableInColor(mActivity, R.drawable.ic_schedule_black_18dp, AppColors.appMidGrey.toArgb()))
                    setVisibilityBy(!group.children[0].defaultProfile.nullSafeCheck())
                }

                // An available profile gets a filled green oval; otherwise the oval is
                // transparent, drawn with the 2dp and light grey extra arguments.
                val status = group.children[0].available
                if (status) {
                    availabilityStatus.background = ImageHelperUtils.getColoredGradientDrawable(GradientDrawable.OVAL, AppColors.appGreen.toArgb())
                } else {
                    availabilityStatus.background = ImageHelperUtils.getColoredGradientDrawable(
                        GradientDrawable.OVAL,
                        ContextCompat.getColor(availabilityStatus.context, R.color.transparent),
                        2.pixelsFromDp(),
                        AppColors.appLightGrey.toArgb()
                    )
                }

                // Outside the extension case the dot is hidden and the click area's start margin
                // is set to zero, so it begins at the row's start edge.
                if (element !is ExtensionDTO) {
                    availabilityStatus.visibility = View.GONE
                    val clickAreaParams = clickArea.layoutParams as RelativeLayout.LayoutParams
                    clickAreaParams.marginStart = 0
                    clickArea.layoutParams = clickAreaParams
                }
            }
        }

        return convertView
    }

    /**
     * Stores the id and redraws every row so the highlight moves to the matching group.
     */
    fun setActiveBackground(activeTitleId: Int?) {
        mActiveTitleId = activeTitleId
        notifyDataSetChanged()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val convertView = convertView ?: LayoutInflater.from(mActivity).inflate(R.layout.fragment_presence_dialog_list_item_child, parent, false)

        // The cast assumes every child object is a ProfileDTO.
        val profileDTO = getChild(groupPosition, childPosition) as ProfileDTO

        val btnActivateProfileForToday = convertView.findViewById<TextView>(R.id.fragment_presence_dialog_activate_for_now_button).apply {
            setTextColor(AppColors.appBrand.toArgb())
            // The profile is kept in the tag so a recycled row's listener reads the profile bound
            // most recently, not the one from its first binding.
            tag = profileDTO
            setSafeOnClickListener {
                dispatchActivateProfile(it.tag as ProfileDTO, null)
            }
        }

        // As in the group row, a parse failure is logged and treated as no duration.
        val duration = try {
            DateFormatHelper.parseDefaultDuration(profileDTO.defaultDuration)
        } catch (e: IOException) {
            log().trace("ProfileDuration Error parsing profile duration" + e.message)
            null
        }

        // Starts at now and moves to activeUntil for an active profile, or else to the duration
        // end; for example, an INDEFINITE profile opens the dialog at the current time.
        val cal = Calendar.getInstance()
        cal.time = Date()
        if (profileDTO.active && profileDTO.activeUntil != null) {
            cal.time = profileDTO.activeUntil
        } else if (duration != null && duration.type != ProfileDuration.Type.INDEFINITE) {
            cal.time = duration.durationEnd
        }

        //activate until(time and date)
        convertView.findViewById<TextView>(R.id.text_active_until).setTextColor(AppColors.appBrand.toArgb())
        val btnActivateProfileForDate = convertView.findViewById<View>(R.id.fragment_presence_dialog_activate_until_button)
        val lblChooseDateTime = convertView.findViewById<ImageView>(R.id.fragment_presence_dialog_activate_until_icon).apply {
            imageTintList = ColorStateList.valueOf(AppColors.appBrand.toArgb())
        }

        // Default profiles cannot be activated until a chosen time, so both the button and its
        // icon are hidden.
        if (profileDTO.defaultProfile.nullSafeCheck()) {
            btnActivateProfileForDate.visibility = View.GONE
            lblChooseDateTime.visibility = View.GONE
        } else {
            btnActivateProfileForDate.visibility = View.VISIBLE
            lblChooseDateTime.visibility = View.VISIBLE
        }
        btnActivateProfileForDate.tag = profileDTO
        // Captures this bind's cal, so the dialog opens at the end time computed for this profile.
        btnActivateProfileForDate.setSafeOnClickListener {
            setTimeSelection(it.tag as ProfileDTO, cal)
        }

        // For extensions both buttons are indented 48dp, matching the space the group row keeps
        // for the availability dot.
        if (element is ExtensionDTO) {
            val btnActivateParams = btnActivateProfileForDate.layoutParams as RelativeLayout.LayoutParams
            btnActivateParams.marginStart = 48.pixelsFromDp()
            btnActivateProfileForDate.layoutParams = btnActivateParams

            val btnActiveParams = btnActivateProfileForToday.layoutParams as RelativeLayout.LayoutParams
            btnActiveParams.marginStart = 48.pixelsFromDp()
            btnActivateProfileForToday.layoutParams = btnActiveParams
        }

        return convertView
    }

    /**
     * Children are not selectable, so interaction comes only from the buttons inside the child
     * row.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * The dialog is seeded with the computed calendar, and a null result does not call the
     * listener.
     */
    private fun setTimeSelection(profile: ProfileDTO, calendar: Calendar) {
        TimeDateSelectorDialog(mActivity, calendar, object : TimeDateSelectorDialog.OnTimeDateSelectedInterface {
            override fun onTimeDateSelected(dateTime: Date?) {
                dateTime?.let {
                    listener?.activateProfile(profile, it)
                }
            }
        }).show()
    }

    interface ActivateProfileListener {
        fun activateProfile(profile: ProfileDTO, date: Date?)
    }

    /**
     * Passing null removes the current listener, which turns every activation into a no-op.
     */
    fun addActivateProfileListener(listener: ActivateProfileListener?) {
        this.listener = listener
    }

    /**
     * A null profile or a missing listener results in no call.
     */
    private fun dispatchActivateProfile(profile: ProfileDTO?, dateTime: Date?) {
        profile?.let {
            listener?.activateProfile(it, dateTime)
        }
    }

    /**
     * Only empties the groups and does not call notifyDataSetChanged.
     */
    fun clear() {
        mGroups.clear()
    }
}
