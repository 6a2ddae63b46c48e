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
 * A queue's or channel's statistics for today, this week and this month: the two service levels
 * (answered within the user's two limits), answer ratio and average talk and wait times. Each card
 * can be starred to show on the widget of widgetOwner.
 */
class StatisticsFragment : ValtatixSecondLevelFragment() {

    private lateinit var binding: FragmentStatisticsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStatisticsBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.statistics))
        val args = requireArguments()
        val entityKey = args.getSerializable(ENTITY_KEY)
        val summary = args.getSerializable(SUMMARY)
        val owner = args.getString(WIDGET_OWNER) ?: entityKey.toString()
        val day = StatisticsUtils.getStatsByObservationPoint(summary, ObservationPoint.TODAY)
        val week = StatisticsUtils.getStatsByObservationPoint(summary, ObservationPoint.WEEK)
        val month = StatisticsUtils.getStatsByObservationPoint(summary, ObservationPoint.MONTH)

        val userSettings = ValtatixApplication.userSettings!!
        val loggedInKey = ValtatixApplication.loggedInKey!!
        val level1 = userSettings.getStatisticsWidgetServiceLevelSetting(loggedInKey, getWidgetConfigurationKey(entityKey, WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN), 60)
        val level2 = userSettings.getStatisticsWidgetServiceLevelSetting(loggedInKey, getWidgetConfigurationKey(entityKey, WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN), 120)
        val context = requireContext()

        with(binding) {
            servicelevel1.init(owner, WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN, getString(R.string.queue_statistics_service_level), null, level1.formatMinAndSec(context), null, activity)
            servicelevel1.updateView(day, week, month, level1)
            servicelevel2.init(owner, WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN, getString(R.string.queue_statistics_service_level), null, level2.formatMinAndSec(context), null, activity)
            servicelevel2.updateView(day, week, month, level2)
            answerRatio.init(owner, WidgetConfiguration.TYPE.ANSWER_RATIO, getString(R.string.queue_statistics_answer_ratio), null, null, null, activity)
            answerRatio.updateView(day, week, month)
            avgTalkTime.init(owner, WidgetConfiguration.TYPE.AVG_TALK_TIME, getString(R.string.queue_statistics_average_talk_time), null, null, null, activity)
            avgTalkTime.updateView(day, week, month)
            avgWaitingTime.init(owner, WidgetConfiguration.TYPE.AVG_WAIT_TIME, getString(R.string.queue_statistics_average_wait_time), null, null, null, activity)
            avgWaitingTime.updateView(day, week, month)
            // Opened from one widget page, the view starts at that page's card.
            listOf(servicelevel1, servicelevel2, answerRatio, avgTalkTime, avgWaitingTime)
                .getOrNull(args.getInt(INDEX, -1))?.let { card -> card.post { card.requestRectangleOnScreen(android.graphics.Rect(0, 0, card.width, card.height)) } }
        }
    }

    companion object {
        private const val ENTITY_KEY = "ENTITY_KEY"
        private const val SUMMARY = "SUMMARY"
        private const val WIDGET_OWNER = "WIDGET_OWNER"
        private const val INDEX = "INDEX"

        fun newInstance(entityKey: EntityKey<*>, summaryDTO: Serializable?, widgetOwner: String, index: Int) =
            StatisticsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ENTITY_KEY, entityKey)
                    putSerializable(SUMMARY, summaryDTO)
                    putString(WIDGET_OWNER, widgetOwner)
                    putInt(INDEX, index)
                }
            }

        /** The user-settings key of one widget type's setting for one entity, e.g. "queue-3-SERVICE_LEVEL_1_MIN". */
        fun getWidgetConfigurationKey(entityKey: Any?, type: WidgetConfiguration.TYPE) = "$entityKey-$type"
    }
}
