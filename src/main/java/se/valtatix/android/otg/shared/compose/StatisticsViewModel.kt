/*
 * Holds per-period queue statistics and the choice of widgets shown for them, for a Compose
 * screen. Widget choices come from the repository's stored option names. Statistics are split out
 * of a summary object into day, week and month slots of mapStats. setData turns one slot into the
 * progress and title maps the UI observes. Construction and updateStats both run
 * setupConfigurations before setStats, and setData must be called afterwards to refresh the
 * published values.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.slf4j.Logger
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.statisticwidget.StatisticsUtils
import se.valtatix.android.otg.module.statisticwidget.WidgetConfiguration
import se.valtatix.android.otg.shared.ktextensions.formatMinAndSec
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.viewmodels.RepositoryViewModel
import se.valtatix.api.internal.dto.ObservationPoint
import se.valtatix.api.internal.dto.QueueStatDTO
import se.valtatix.api.internal.entity.EntityKey
import java.io.Serializable
import kotlin.math.roundToInt

class StatisticsViewModel(
    val entityKey: EntityKey<*>,
    private var summaryDTO: Serializable?,
    private var serviceLevelSettings: Pair<Int, Int>,
    override val logger: Logger
) :
    RepositoryViewModel<StatisticsWidgetRepository>(StatisticsWidgetRepository(entityKey, logger)) {

    fun getOptions(): Set<String>? =
        repository.getOptions()

    /**
     * Both inputs are replaced before rebuilding, because setStats reads summaryDTO from the
     * field. progress and stringtitle stay unchanged until setData is called again.
     */
    fun updateStats(
        summaryDTO: Serializable?,
        serviceLevelSettings: Pair<Int, Int>
    ) {
        this.summaryDTO = summaryDTO
        this.serviceLevelSettings = serviceLevelSettings
        setupConfigurations()
        setStats()
    }

    /**
     * Three slots, one per period index. setupConfigurations writes into this array in place, so
     * the state's value reference itself does not change.
     */
    var leftConfigurations =
        mutableStateOf(arrayOfNulls<WidgetConfiguration.TYPE>(3))
    var rightConfigurations =
        mutableStateOf(arrayOfNulls<WidgetConfiguration.TYPE>(3))
    /**
     * Keys are the period indices 0 to 2. Each value is whatever StatisticsUtils extracted for
     * that observation point, possibly null.
     */
    var mapStats = mutableMapOf<Int, Serializable?>()

    /**
     * Period indices shared by the title lookup, the configuration arrays and the mapStats keys.
     */
    private val day = 0
    private val week = 1
    private val month = 2

    /**
     * Any index outside 0 to 2 yields an empty title.
     */
    fun getTitleForIndex(index: Int) = when (index) {
        day -> StringsUtils.stringFirstLetterToUppercase(R.string.today.getLocalized())
        week -> StringsUtils.stringFirstLetterToUppercase(R.string.week.getLocalized())
        month -> StringsUtils.stringFirstLetterToUppercase(R.string.month.getLocalized())
        else -> ""
    }

    /**
     * Both service level types share one subtitle. The threshold that tells them apart is
     * published in stringtitle.
     */
    fun getSubtitleForConfiguration(configuration: WidgetConfiguration.TYPE?) = when (configuration) {
        null -> R.string.queue_statistics_add_widget.getLocalized()
        WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN -> R.string.queue_statistics_service_level.getLocalized()
        WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN -> R.string.queue_statistics_service_level.getLocalized()
        WidgetConfiguration.TYPE.ANSWER_RATIO -> R.string.queue_statistics_answer_ratio.getLocalized()
        WidgetConfiguration.TYPE.AVG_TALK_TIME -> R.string.queue_statistics_average_talk_time.getLocalized()
        WidgetConfiguration.TYPE.AVG_WAIT_TIME -> R.string.queue_statistics_average_wait_time.getLocalized()
    }

    val progress = mutableStateOf(mapOf<WidgetConfiguration.TYPE, Int>())
    val stringtitle = mutableStateOf(mapOf<WidgetConfiguration.TYPE, String?>())
    fun setData(
        index: Int
    ) {
        // Each call starts its own coroutine, which writes after a 300 ms delay, so the last one
        // to finish decides the values left in the state.
        viewModelScope.launch {
            delay(300)
            // This is let, not ?.let, so a missing or null entry still builds full maps, with each
            // StatisticsUtils helper receiving null.
            mapStats[index].let {
                val locTitle = mutableMapOf<WidgetConfiguration.TYPE, String?>()
                val loc = mutableMapOf<WidgetConfiguration.TYPE, Int>()
                loc.put(
                    WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN,
                    StatisticsUtils.getServiceLevel(it, serviceLevelSettings.first)
                )
                // The service level titles are the thresholds from serviceLevelSettings, formatted
                // by formatMinAndSec.
                locTitle.put(
                    WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN,
                    serviceLevelSettings.first.formatMinAndSec(ValtatixApplication.appContext!!)
                )
                loc.put(
                    WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN,
                    StatisticsUtils.getServiceLevel(it, serviceLevelSettings.second)
                )
                locTitle.put(
                    WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN,
                    serviceLevelSettings.second.formatMinAndSec(ValtatixApplication.appContext!!)
                )
                loc.put(
                    WidgetConfiguration.TYPE.ANSWER_RATIO,
                    StatisticsUtils.getAnsweredRatio(it)
                )
                locTitle.put(
                    WidgetConfiguration.TYPE.ANSWER_RATIO,
                    StatisticsUtils.getAnsweredRatioString(it)
                )
                // Averages are rounded to the nearest Int, e.g. 12.5 becomes 13 and 12.4 becomes
                // 12. A non-QueueStatDTO entry or a null average gives 0.
                loc.put(
                    WidgetConfiguration.TYPE.AVG_TALK_TIME,
                    (it as? QueueStatDTO)?.avgTalkTime?.let { it.roundToInt() } ?: 0)
                locTitle.put(
                    WidgetConfiguration.TYPE.AVG_TALK_TIME,
                    null
                )
                loc.put(
                    WidgetConfiguration.TYPE.AVG_WAIT_TIME,
                    (it as? QueueStatDTO)?.avgWaitTime?.let { it.roundToInt() } ?: 0)
                locTitle.put(
                    WidgetConfiguration.TYPE.AVG_WAIT_TIME,
                    null
                )
                // Both maps are replaced wholesale rather than mutated, so observers of either
                // state see a new value.
                stringtitle.value = locTitle
                progress.value = loc
            }
        }
    }

    private fun setStats() {
        // All three period slots are overwritten on every call, so a newer summary replaces the
        // old figures rather than merging with them.
        mapStats.putAll(
            mapOf(
                day to StatisticsUtils.getStatsByObservationPoint(summaryDTO, ObservationPoint.TODAY),
                week to StatisticsUtils.getStatsByObservationPoint(summaryDTO, ObservationPoint.WEEK),
                month to StatisticsUtils.getStatsByObservationPoint(summaryDTO, ObservationPoint.MONTH)
            )
        )

    }

    // The first stored option is the left widget, the second the right one
    private fun setupConfigurations() {
        val options = getOptions()
        var defaultLeftConfiguration: WidgetConfiguration.TYPE? = null
        val defaultRightConfiguration = options?.let {
            var conf: WidgetConfiguration.TYPE? = null
            // Names are sorted alphabetically, so left gets the first name in that order and right
            // the second. For example, {AVG_WAIT_TIME, ANSWER_RATIO} gives ANSWER_RATIO left and
            // AVG_WAIT_TIME right. Further names are ignored, and an unknown name makes valueOf
            // throw IllegalArgumentException.
            it.sorted().forEachIndexed { i, it ->
                if (i == 0) {
                    defaultLeftConfiguration = WidgetConfiguration.TYPE.valueOf(it)
                } else if (i == 1) {
                    conf = WidgetConfiguration.TYPE.valueOf(it)
                }
            }
            conf
        }
        // Only a never-written set triggers the default: ANSWER_RATIO is saved and shown on the
        // left with the right empty. A stored empty set leaves both sides null.
        if (options == null) {
            repository.setOptions(mutableSetOf<String>().apply {
                add(WidgetConfiguration.TYPE.ANSWER_RATIO.name)
            })
            defaultLeftConfiguration = WidgetConfiguration.TYPE.ANSWER_RATIO
        }
        leftConfigurations.value[day] = defaultLeftConfiguration
        leftConfigurations.value[week] = defaultLeftConfiguration
        leftConfigurations.value[month] = defaultLeftConfiguration

        rightConfigurations.value[day] = defaultRightConfiguration
        rightConfigurations.value[week] = defaultRightConfiguration
        rightConfigurations.value[month] = defaultRightConfiguration

    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the state it writes to.
     */
    init {
        setupConfigurations()
        setStats()
    }
}
