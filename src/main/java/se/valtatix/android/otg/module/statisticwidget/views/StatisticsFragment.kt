/*
 * Shows one queue's or channel's statistics as five cards, each filled from the serialized summary
 * passed through newInstance's arguments. onCreateView inflates the binding and gives its root to
 * the base fragment before calling super. onViewCreated reads the arguments and splits the summary
 * into today, week and month. It then looks up both service-level thresholds for the logged-in
 * user and this widget name, and inits, colors and fills every card. All five cards share one star
 * listener. The binding exists only between onCreateView and onDestroyView.
 */
package se.valtatix.android.otg.module.statisticwidget.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.io.Serializable

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentStatisticsBinding
import se.valtatix.android.otg.module.statisticwidget.StatisticsUtils
import se.valtatix.android.otg.module.statisticwidget.WidgetConfiguration
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.formatMinAndSec
import se.valtatix.api.internal.dto.ObservationPoint
import se.valtatix.api.internal.entity.EntityKey

/**
 * The statistics of one queue or channel: answer rate, average talk and wait time and the two
 * service levels, each for today, this week and this month. Each card's star picks the (at most
 * two) widgets shown for the widget owner.
 */
class StatisticsFragment : ValtatixSecondLevelFragment() {

    /**
     * Settings keys join the widget name and type with a dash. For example, widget "Support" with
     * SERVICE_LEVEL_1_MIN gives "Support-SERVICE_LEVEL_1_MIN", and a null name gives
     * "null-SERVICE_LEVEL_1_MIN".
     */
    companion object {
        /**
         * newInstance writes each of these argument keys and onViewCreated reads them, so a
         * renamed key must change in both places.
         */
        private const val ENTITY_KEY = "ENTITY_KEY"
        private const val SUMMARY_DTO = "SUMMARY_DTO"
        private const val WIDGET_NAME = "WIDGET_NAME"
        private const val COLOR = "COLOR"

        /** The settings key of a widget type's threshold for one widget owner. */
        fun getWidgetConfigurationKey(widgetName: String?, type: WidgetConfiguration.TYPE): String =
            "$widgetName-$type"

        /** A color of -1 keeps the cards' own tint. */
        fun newInstance(entityKey: EntityKey<*>, summaryDTO: Serializable, widgetName: String, color: Int) =
            StatisticsFragment().apply {
                // The values travel as fragment arguments, so they are still there when the system
                // recreates the fragment.
                arguments = Bundle().apply {
                    putSerializable(ENTITY_KEY, entityKey)
                    putSerializable(SUMMARY_DTO, summaryDTO)
                    putString(WIDGET_NAME, widgetName)
                    putInt(COLOR, color)
                }
            }
    }

    /**
     * Non-null only while the view exists; the !! reads in onCreateView and onViewCreated depend
     * on that.
     */
    private var _binding: FragmentStatisticsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentStatisticsBinding.inflate(inflater, container, false)
        // fragmentRootView is assigned before super.onCreateView runs, and the super call's result
        // is what this method returns.
        fragmentRootView = _binding!!.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.statistics))
        val args = requireArguments()
        // A missing name becomes an empty string, so the settings keys become
        // "-SERVICE_LEVEL_1_MIN" and so on.
        val widgetName = args.getString(WIDGET_NAME) ?: ""
        val summaryDTO = args.getSerializable(SUMMARY_DTO)
        // Returns -1 when no color was passed, which also means the cards keep their own tint.
        val color = args.getInt(COLOR, -1)
        // The same summary is read once per observation point, and every card receives all three
        // results.
        val day = StatisticsUtils.getStatsByObservationPoint(summaryDTO, ObservationPoint.TODAY)
        val week = StatisticsUtils.getStatsByObservationPoint(summaryDTO, ObservationPoint.WEEK)
        val month = StatisticsUtils.getStatsByObservationPoint(summaryDTO, ObservationPoint.MONTH)
        val loggedInKey = ValtatixApplication.loggedInKey!!
        // The thresholds fall back to 60 and 120 when nothing is stored for this widget. The same
        // values label the service-level cards and go to their updateView.
        val serviceLevel1 = userSettings.getStatisticsWidgetServiceLevelSetting(loggedInKey,
            getWidgetConfigurationKey(widgetName, WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN), 60)
        val serviceLevel2 = userSettings.getStatisticsWidgetServiceLevelSetting(loggedInKey,
            getWidgetConfigurationKey(widgetName, WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN), 120)

        with(_binding!!) {
            statisticsHeader.text = getString(R.string.statistics)
            // The list must hold every card, so each one gets the shared listener and the color.
            val cards = listOf(answerRatio, avgTalkTime, avgWaitingTime, servicelevel1, servicelevel2)
            answerRatio.init(widgetName, WidgetConfiguration.TYPE.ANSWER_RATIO,
                getString(R.string.queue_statistics_answer_ratio), null, null, null, activity)
            avgTalkTime.init(widgetName, WidgetConfiguration.TYPE.AVG_TALK_TIME,
                getString(R.string.queue_statistics_average_talk_time), null, null, null, activity)
            avgWaitingTime.init(widgetName, WidgetConfiguration.TYPE.AVG_WAIT_TIME,
                getString(R.string.queue_statistics_average_wait_time), null, null, null, activity)
            // Both service-level cards share one title and differ only by the formatted threshold
            // passed after it.
            servicelevel1.init(widgetName, WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN,
                getString(R.string.queue_statistics_service_level), null,
                serviceLevel1.formatMinAndSec(requireContext()), null, activity)
            servicelevel2.init(widgetName, WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN,
                getString(R.string.queue_statistics_service_level), null,
                serviceLevel2.formatMinAndSec(requireContext()), null, activity)
            // Starring one card can change what the others may star, so each follows the rest.
            val listener = object : StatisticsCardView.StarredChangeListener {
                override fun dispatchStarChanged(statisticsCardView: StatisticsCardView, checked: Boolean) {
                    // The card and checked arguments are ignored, and every card, the sender
                    // included, re-reads its own starred state.
                    cards.forEach { it.updateCheckedStatus() }
                }
            }
            cards.forEach {
                it.addStarredChangedListener(listener)
                // Only a color given by the caller overrides the tint; -1 leaves each card as
                // inflated.
                if (color != -1) it.setColor(color)
            }
            answerRatio.updateView(day, week, month)
            avgTalkTime.updateView(day, week, month)
            avgWaitingTime.updateView(day, week, month)
            // Only the two service-level cards get their threshold as a fourth argument.
            servicelevel1.updateView(day, week, month, serviceLevel1)
            servicelevel2.updateView(day, week, month, serviceLevel2)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be collected while the fragment object itself stays
        // alive, for example on the back stack.
        _binding = null
    }
}
