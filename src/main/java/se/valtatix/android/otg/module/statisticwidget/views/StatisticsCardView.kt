/*
 * Builds a statistics card from the statistic_cardview layout, with day, week and month progress
 * bars, headers and time views, plus a star checkbox. Starred statistic types are stored per
 * widget in the logged-in user's SharedPreferences. Subclasses fill the bars through updateView.
 * The host must call init before the star works, because init stores the widget key and statistic
 * type that every preference read and write uses. A click on the checkbox goes through
 * setStarredWidget, which edits the string set stored under the widget key and then notifies each
 * registered StarredChangeListener; updateCheckedStatus re-reads that set.
 */
package se.valtatix.android.otg.module.statisticwidget.views

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import java.io.Serializable
import java.util.LinkedList

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.statisticwidget.WidgetConfiguration
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.view.ValtatixProgressBar
import se.valtatix.android.otg.shared.view.ValtatixStatisticsTimeView
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

open class StatisticsCardView(var mContext: Context, attrs: AttributeSet?) : FrameLayout(mContext, attrs) {
    lateinit var mDayProgress: ValtatixProgressBar
    lateinit var mWeekProgress: ValtatixProgressBar
    lateinit var mMonthProgress: ValtatixProgressBar
    private lateinit var mTimeText: ValtatixTextView


    lateinit var mDayTime: ValtatixStatisticsTimeView
    lateinit var mWeekTime: ValtatixStatisticsTimeView
    lateinit var mMonthTime: ValtatixStatisticsTimeView
    private lateinit var mDayHeader: ValtatixTextView
    private lateinit var mWeekHeader: ValtatixTextView
    private lateinit var mMonthHeader: ValtatixTextView
    private lateinit var mSubHeader: TextView
    private lateinit var mHeader: TextView

    private var mType: WidgetConfiguration.TYPE? = null
    private var mCheckBox: CheckBox? = null
    private var mActivity: Activity? = null
    /**
     * Set by init and used as the SharedPreferences key of the set of starred type names.
     */
    private var mAssociatedWidget: String = ""
    private var sharedPreferences: SharedPreferences
    /**
     * Listeners notified after each successful star write; created in the init block and kept free
     * of duplicates by addStarredChangedListener.
     */
    private var mListeners: LinkedList<StarredChangeListener>

    interface StarredChangeListener {
        fun dispatchStarChanged(statisticsCardView: StatisticsCardView, checked: Boolean)
    }

    init {
        // Preferences are fetched for the logged-in user, so appContext and loggedInKey must
        // already be set when any card is constructed, or the !! throws.
        sharedPreferences = Utils.getSharedPreferencesForUser(ValtatixApplication.appContext!!, ValtatixApplication.loggedInKey!!)
        // setupView assigns the lateinit views here, which is why subclass init blocks, running
        // after this one, can use them.
        setupView()
        mListeners = LinkedList()
    }

    private fun setupView() {
        // Inflates into this FrameLayout itself, so the findViewById calls below search the
        // inflated children.
        inflate(context, R.layout.statistic_cardview, this)

        mDayProgress = findViewById(R.id.day_progress)
        mWeekProgress = findViewById(R.id.week_progress)
        mMonthProgress = findViewById(R.id.month_progress)

        mDayHeader = findViewById(R.id.today)
        mDayHeader.text = StringsUtils.stringFirstLetterToUppercase(resources.getString(R.string.today))

        mWeekHeader = findViewById(R.id.week)
        mWeekHeader.text = StringsUtils.stringFirstLetterToUppercase(resources.getString(R.string.week))

        mMonthHeader = findViewById(R.id.month)
        mMonthHeader.text = StringsUtils.stringFirstLetterToUppercase(resources.getString(R.string.month))

        mDayTime = findViewById(R.id.day_time)
        mDayTime.setAllCaps(false)

        mWeekTime = findViewById(R.id.week_time)
        mWeekTime.setAllCaps(false)

        mMonthTime = findViewById(R.id.month_time)
        mMonthTime.setAllCaps(false)

        mHeader = findViewById(R.id.header)

        mTimeText = findViewById(R.id.select_time_button)

        mSubHeader = findViewById(R.id.sub_header)

        mCheckBox = findViewById(R.id.checkBox)
    }

    fun setColor(color: Int) {
        mDayProgress.setTintColor(color)
        mWeekProgress.setTintColor(color)
        mMonthProgress.setTintColor(color)
    }

    /**
     * Shares the instance lock with dispatchStarChanged. Null and already registered listeners are
     * ignored, so each listener is called once per change.
     */
    @Synchronized
    fun addStarredChangedListener(listener: StarredChangeListener?) {
        if (listener != null) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener)
            }
        }
    }

    @Synchronized
    private fun dispatchStarChanged(checked: Boolean) {
        for (listener in mListeners) {
            listener.dispatchStarChanged(this, checked)
        }
    }

    /**
     * Returns false without writing when the type is unset or when checking would add a third
     * name; otherwise it writes the set, notifies listeners and returns true. Example: with one
     * name stored, checking another type sees size 1, adds it and stores two. Checking a further
     * type then sees size 2 and is refused.
     */
    private fun setStarredWidget(checked: Boolean): Boolean {
        val editor = sharedPreferences.edit()
        val stringSet = sharedPreferences.getStringSet(mAssociatedWidget, HashSet())

        if (stringSet != null) {
            // The set returned by getStringSet must not be modified, so the edits are made on a
            // copy.
            val stringSetCopy: HashSet<String> = HashSet(stringSet)

            val type = mType
            if (type != null) {
                if (stringSetCopy.contains(type.name) && !checked) {
                    stringSetCopy.remove(type.name)
                } else if (checked) {
                    // At most two statistic types can be starred per widget
                    if (stringSetCopy.size > 1) {
                        return false
                    }
                    stringSetCopy.add(type.name)
                }

                // Unchecking a type that is not in the set skips both branches, but still rewrites
                // the same set and notifies listeners with false.
                editor.putStringSet(mAssociatedWidget, HashSet(stringSetCopy))
                editor.apply()

                dispatchStarChanged(checked)

                return true
            }
        }

        return false
    }

    /**
     * True only when the stored set contains this card's type name; a null set or an unset type
     * counts as not starred.
     */
    private fun getStarredWidget(options: Set<String>?): Boolean {
        if (options == null || mType == null) {
            return false
        }

        return options.contains(mType!!.name)
    }

    /**
     * A null time hides the time text. A click listener gives the time text a rounded background
     * filled from app_card_elevation; without one it gets the flat appCardControl color.
     */
    fun init(
        widgetOwner: String,
        widgetConfigurationType: WidgetConfiguration.TYPE,
        header: String?,
        subHeader: String?,
        time: String?,
        onTimeClickListener: View.OnClickListener?,
        activity: Activity?
    ) {
        mActivity = activity
        mHeader.text = header

        if (time != null) {
            mTimeText.visibility = View.VISIBLE
            mTimeText.text = time
        } else {
            mTimeText.visibility = View.GONE
        }

        if (onTimeClickListener != null) {
            val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, resources.getDimension(R.dimen.small))
                .build()

            val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
            shapeDrawable.fillColor = ContextCompat.getColorStateList(context, R.color.app_card_elevation)
            shapeDrawable.setPadding(30, 15, 30, 15)
            ViewCompat.setBackground(mTimeText, shapeDrawable)

            mTimeText.setOnClickListener(onTimeClickListener)
        } else {
            mTimeText.setBackgroundColor(AppColors.appCardControl.toArgb())
        }

        mSubHeader.text = subHeader

        // Type and key are stored before the checkbox block below reads them for the initial
        // checked state.
        setType(widgetConfigurationType)

        setAssociatedWidget(widgetOwner)

        if (mType != null && mAssociatedWidget != null) {
            // Tint states: unchecked uses appLightGrey and checked uses appPBXQueue.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )

            val colors = intArrayOf(AppColors.appLightGrey.toArgb(), AppColors.appPBXQueue.toArgb())
            val colorStateList = ColorStateList(states, colors)

            mCheckBox?.buttonTintList = colorStateList

            // The initial state comes from the starred set stored under this widget's key.
            mCheckBox?.isChecked = getStarredWidget(Utils.getSharedPreferencesForUser(ValtatixApplication.appContext!!, ValtatixApplication.loggedInKey!!).getStringSet(mAssociatedWidget, HashSet()))

            // A CheckBox toggles itself before its click listener runs, so isChecked is already
            // the new state here. If the write is refused, a snackbar warning is shown when an
            // activity was passed to init, and the box is reset to unchecked.
            mCheckBox?.setOnClickListener {
                if (!setStarredWidget(mCheckBox?.isChecked == true)) {
                    if (mActivity != null) {
                        context
                            .getActivity()
                            ?.showSnackBar(R.string.queue_statistics_max_two_widget_warning)
                    }

                    mCheckBox?.isChecked = false
                }
            }

            mCheckBox?.visibility = View.VISIBLE
        } else {
            mCheckBox?.visibility = View.GONE
        }
    }

    /**
     * Re-reads the stored set without writing anything, since setting isChecked does not invoke
     * the click listener.
     */
    fun updateCheckedStatus() {
        mCheckBox?.isChecked = getStarredWidget(Utils.getSharedPreferencesForUser(ValtatixApplication.appContext!!, ValtatixApplication.loggedInKey!!).getStringSet(mAssociatedWidget, HashSet()))
    }

    private fun setType(type: WidgetConfiguration.TYPE) {
        mType = type
    }

    private fun setAssociatedWidget(associatedWidget: String) {
        mAssociatedWidget = associatedWidget
    }

    /**
     * Empty by default; subclasses override it to fill the bars from the period statistics.
     */
    open fun updateView(day: Serializable?, week: Serializable?, month: Serializable?) {
    }
}
