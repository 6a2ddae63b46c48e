/*
 * Shows two statistic widgets side by side for one stats entity. Each side is an add placeholder,
 * a progress gauge for a service level or the answer ratio, or a time display for average talk or
 * wait time. newInstance packs a tint colour and an entity key into the arguments, and
 * onCreateView reads them back. onViewCreated runs setup, which loads the two service-level
 * thresholds and styles the title, and then initWidgets, which lays out the static texts. Callers
 * set the configurations, title, animation flags and click listener, then push data through
 * updateStatistics. Title and listener are read only in setup, so they must be set before the view
 * is created.
 */
package se.valtatix.android.otg.module.statisticwidget.views

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import java.io.Serializable

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentWidgetStatisticsBinding
import se.valtatix.android.otg.module.statisticwidget.StatisticsUtils
import se.valtatix.android.otg.module.statisticwidget.WidgetConfiguration
import se.valtatix.android.otg.shared.fragments.BaseFragmentLight
import se.valtatix.android.otg.shared.ktextensions.formatMinAndSec
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.view.ValtatixProgressBar
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.api.internal.dto.QueueStatDTO

class StatisticsWidgetFragment : BaseFragmentLight() {

    companion object {

        /**
         * Keys for the arguments bundle; newInstance writes COLOR and STAT_DTO_KEY and
         * onCreateView reads them.
         */
        val WIDGET_LEFT = "WIDGET_LEFT"
        var COLOR = "COLOR"
        val STAT_DTO_KEY = "STAT_DTO_KEY"

        /**
         * The tint becomes color, used for the title, the add icon and the progress bars. The
         * entity key must be set, because onCreateView asserts it is non-null.
         */
        fun newInstance(tintColor: Int, statDtoEntityKey: String): StatisticsWidgetFragment {
            val args = Bundle()
            args.putInt(COLOR, tintColor)
            args.putString(STAT_DTO_KEY, statDtoEntityKey)
            val fragment = StatisticsWidgetFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: FragmentWidgetStatisticsBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why the public entry points check isVisible first.
     */
    private val binding get() = _binding!!

    /**
     * Configuration 1 drives the left pair of views and configuration 2 the right pair; null makes
     * that side show the add placeholder.
     */
    private var mWidgetConfiguration1: WidgetConfiguration? = null
    private var mWidgetConfiguration2: WidgetConfiguration? = null
    private var mTitle: String? = null

    private var color: Int = 0
    /**
     * One-shot flags: updateView clears each after use, so only the first update after
     * shouldAnimateValues animates.
     */
    private var mAnimateLeft: Boolean = false
    private var mAnimateRight: Boolean = false
    private var statDTOentityKey: String = ""

    internal var launchIconClicklistener: View.OnClickListener? = null
    /**
     * Defaults of 60 and 120, replaced in setup by stored settings; each is both the gauge
     * subtitle and the threshold passed to getServiceLevel.
     */
    private var serviceLevel1Setting : Int = 60
    private var serviceLevel2Setting : Int = 120

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        _binding = FragmentWidgetStatisticsBinding.inflate(inflater, container, false)

        arguments?.apply {
            // Without this key color stays 0.
            if (containsKey(COLOR)) {
                color = getInt(COLOR)
            }
            // Throws if the entity key was not supplied, e.g. when the fragment was not built
            // through newInstance.
            statDTOentityKey = getString(STAT_DTO_KEY)!!
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup must come first, since setStaticTexts reads the loaded thresholds for the
        // subtitles; reversed, they would show 60 and 120.
        setup()
        initWidgets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the binding does not outlive them.
        _binding = null
    }

    fun updateStatistics(statDTO: Serializable?) {
        // Updates arriving while the fragment is not visible are dropped, not queued; the views
        // keep their old values until the next call.
        if (isVisible && statDTO != null) {
            updateView(statDTO)
        }
    }

    fun setWidgetConfigurationForBoth(widgetConfiguration1: WidgetConfiguration, widgetConfiguration2: WidgetConfiguration) {
        mWidgetConfiguration1 = widgetConfiguration1
        mWidgetConfiguration2 = widgetConfiguration2
        // When not visible the configurations are only stored, and onViewCreated applies them
        // later.
        if (isVisible) {
            initWidgets()
        }
    }

    /**
     * Picks which of the three child views is visible and fills only content that does not depend
     * on data. For example, ANSWER_RATIO shows the gauge with its label, but its subtitle is set
     * later in setValuesForWidget.
     */
    private fun setStaticTexts(widgetConfiguration: WidgetConfiguration?, addWidget: View, graphWidget: View, timeWidget: View) {
        // A null configuration or a null type both lead to the add placeholder.
        if (widgetConfiguration?.typeOfWidget == null) {
            addWidget.visibility = View.VISIBLE
            setColor(addWidget.findViewById(R.id.imageview_add))
            graphWidget.visibility = View.GONE
            timeWidget.visibility = View.GONE
        } else if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN
                || widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN
                || widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.ANSWER_RATIO) {
            addWidget.visibility = View.GONE
            graphWidget.visibility = View.VISIBLE
            timeWidget.visibility = View.GONE

            if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN) {
                val progressbar = graphWidget.findViewById<ValtatixProgressBar>(R.id.progressbar)
                progressbar.isIndeterminate = false
                // The subtitle shows the threshold itself, e.g. the default 60 formatted as
                // minutes and seconds.
                progressbar.subTitle = serviceLevel1Setting.formatMinAndSec(requireContext())
                setColor(progressbar)
                val bottomText = graphWidget.findViewById<ValtatixTextView>(R.id.bottom_text)
                bottomText.text = getString(R.string.queue_statistics_service_level)
            } else if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN) {
                val progressbar = graphWidget.findViewById<ValtatixProgressBar>(R.id.progressbar)
                progressbar.isIndeterminate = false
                progressbar.subTitle = serviceLevel2Setting.formatMinAndSec(requireContext())
                setColor(progressbar)
                val bottomText = graphWidget.findViewById<ValtatixTextView>(R.id.bottom_text)
                bottomText.text = getString(R.string.queue_statistics_service_level)
            } else if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.ANSWER_RATIO) {
                val progressbar = graphWidget.findViewById<ValtatixProgressBar>(R.id.progressbar)
                progressbar.isIndeterminate = false
                setColor(progressbar)
                val bottomText = graphWidget.findViewById<ValtatixTextView>(R.id.bottom_text)
                bottomText.text = getString(R.string.queue_statistics_answer_ratio)
            }
        } else {
            addWidget.visibility = View.GONE
            graphWidget.visibility = View.GONE
            timeWidget.visibility = View.VISIBLE
            val time = timeWidget.findViewById<ValtatixTextView>(R.id.time)
            time!!.isAllCaps = false
            // Starts the time at 0.0 until data arrives.
            time.text = StatisticsUtils.formatTimeForStatistics(time.context, 0.0)
            // Any other type keeps the time view but leaves its bottom text unchanged.
            if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.AVG_TALK_TIME) {
                val bottomText = timeWidget.findViewById<ValtatixTextView>(R.id.bottom_text)
                bottomText.text = getString(R.string.queue_statistics_average_talk_time)
            } else if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.AVG_WAIT_TIME) {
                val bottomText = timeWidget.findViewById<ValtatixTextView>(R.id.bottom_text)
                bottomText.text = getString(R.string.queue_statistics_average_wait_time)
            }
        }
    }

    private fun initWidgets() {
        with(binding) {

            // Both time views get the grey circle even when that side is not a time widget, so a
            // later configuration change can show them as they are.
            timeWidgetLeft.time!!.background = ImageHelperUtils.getOutlinedCircleGrey()
            timeWidgetRight.time!!.background = ImageHelperUtils.getOutlinedCircleGrey()


            setStaticTexts(mWidgetConfiguration1, addWidgetLeft.root, graphWidgetLeft.root, timeWidgetLeft.root)
            setStaticTexts(mWidgetConfiguration2, addWidgetRight.root, graphWidgetRight.root, timeWidgetRight.root)

        }

    }

    /**
     * Tints by view type; a view matching none of the three types is left unchanged. The text-view
     * branch changes its background drawable, not its text.
     */
    private fun setColor(view: View) {
        if (view is ValtatixProgressBar) {
            view.setTintColor(color)
        } else if (view is ImageView) {
            view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        } else if (view is ValtatixTextView) {
            view.background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun setLaunchIconClickListener(launchClick: View.OnClickListener) {
        this.launchIconClicklistener = launchClick
    }

    fun setup() {
        with(binding) {

            // The key combines the entity key and the widget type, so each entity keeps its own
            // thresholds, falling back to 60 and 120. This requires a logged-in key, else it
            // throws.
            serviceLevel1Setting = userSettings.getStatisticsWidgetServiceLevelSetting(ValtatixApplication.loggedInKey!!,
                    StatisticsFragment.getWidgetConfigurationKey(statDTOentityKey, WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN),
                    60)
            serviceLevel2Setting = userSettings.getStatisticsWidgetServiceLevelSetting(ValtatixApplication.loggedInKey!!,
                    StatisticsFragment.getWidgetConfigurationKey(statDTOentityKey, WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN),
                    120)

            // Gradient title background in the tint colour, with a 30 dp corner radius.
            statisticsTitle.background = ImageHelperUtils.getColoredGradientDrawable(0, color, cornerRadius = 30.pixelsFromDp())
            statisticsTitle.text = mTitle?.capitalize()

            // Both sides share one listener; if none was set before setup, neither holder gets
            // one.
            leftHolder.setOnClickListener(launchIconClicklistener)
            rightHolder.setOnClickListener(launchIconClicklistener)
        }
    }

    /**
     * Writes the data-driven values. Service-level gauges get getServiceLevel for the stored
     * threshold, and the answer-ratio gauge gets the ratio and its text. Time widgets are filled
     * only when the DTO is a QueueStatDTO; other types leave them untouched.
     */
    private fun setValuesForWidget(animate: Boolean, widgetConfiguration: WidgetConfiguration, graphWidget: View, timeWidget: View, statDTO: Serializable?) {
        if (statDTO == null) return
        val bar = graphWidget.findViewById<ValtatixProgressBar>(R.id.progressbar)
        if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN) {
            StatisticsUtils.setProgressBarToValue(animate, bar, StatisticsUtils.getServiceLevel(statDTO, this.serviceLevel1Setting))
        } else if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN) {
            StatisticsUtils.setProgressBarToValue(animate, bar, StatisticsUtils.getServiceLevel(statDTO, this.serviceLevel2Setting))
        } else if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.ANSWER_RATIO) {
            StatisticsUtils.setProgressBarToValue(animate, bar, StatisticsUtils.getAnsweredRatio(statDTO))
            // Unlike the service-level gauges, whose subtitle is static, the answer ratio's
            // subtitle changes with each update.
            bar.subTitle = StatisticsUtils.getAnsweredRatioString(statDTO)
        } else {
            if (statDTO is QueueStatDTO) {
                if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.AVG_TALK_TIME) {
                    // Math.round turns the Double average into a whole number, e.g. 42.6 becomes
                    // 43; a null average throws.
                    StatisticsUtils.setStatisticsTimeToValue(animate, timeWidget.findViewById(R.id.time), Math.round(statDTO.avgTalkTime!!))
                } else if (widgetConfiguration.typeOfWidget == WidgetConfiguration.TYPE.AVG_WAIT_TIME) {
                    StatisticsUtils.setStatisticsTimeToValue(animate, timeWidget.findViewById(R.id.time), Math.round(statDTO.avgWaitTime!!))
                }
            }
        }
    }

    /**
     * The flags are consumed by the next updateView.
     */
    fun shouldAnimateValues(animateLeft: Boolean, animateRight: Boolean) {
        mAnimateLeft = animateLeft
        mAnimateRight = animateRight
    }

    private fun updateView(statDTO: Serializable) {
        with(binding) {
            mWidgetConfiguration1?.also {
                setValuesForWidget(mAnimateLeft, it, graphWidgetLeft.root, timeWidgetLeft.root, statDTO)
                // Cleared so that later updates set values without animation.
                mAnimateLeft = false
            }

            mWidgetConfiguration2?.also {
                setValuesForWidget(mAnimateRight, it, graphWidgetRight.root, timeWidgetRight.root, statDTO)
                mAnimateRight = false
            }

        }
    }

    /**
     * Only stored; setup applies it, capitalised, to the title view.
     */
    fun setTitle(title: String?) {
        mTitle = title
    }
}
