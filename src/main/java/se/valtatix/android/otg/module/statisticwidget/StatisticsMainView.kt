package se.valtatix.android.otg.module.statisticwidget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import java.io.Serializable
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ViewStatisticsMainBinding
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsWidgetFragment
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.api.internal.dto.ObservationPoint
import se.valtatix.api.internal.entity.EntityKey

/**
 * The statistics widgets of a queue or channel: one StatisticsWidgetFragment a period (today, this
 * week, this month) in a pager with a dot a page. Each page shows the (at most two) widget types
 * starred for the entity in the statistics screen; a tap on a page opens that screen.
 */
class StatisticsMainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val binding = ViewStatisticsMainBinding.inflate(LayoutInflater.from(context), this, true)
    private val observationPoints = ObservationPoint.values()
    private val titles = listOf(R.string.today, R.string.week, R.string.month)
    private var pages: List<StatisticsWidgetFragment> = emptyList()
    private var widgetName = ""
    private var summaryDTO: Serializable? = null
    private var listener: StatWidgetInterface? = null
    private var animate = false

    fun setup(entityKey: EntityKey<Any>, fragment: Fragment, listener: StatWidgetInterface, color: Int, animate: Boolean) {
        this.listener = listener
        this.animate = animate
        widgetName = entityKey.toString()
        // A view made again (back from another screen, or a turned phone) gets the pages the host already holds
        // (the pager's tag "f" + position), which the pager shows again.
        pages = titles.mapIndexed { position, title ->
            (fragment.childFragmentManager.findFragmentByTag("f$position") as StatisticsWidgetFragment? ?: StatisticsWidgetFragment.newInstance(color, widgetName)).apply {
                setTitle(this@StatisticsMainView.context.getString(title))
                setLaunchIconClickListener { this@StatisticsMainView.listener?.onStartQueueStatisticsOverView(widgetName, summaryDTO) }
            }
        }
        binding.mainstatViewPager.adapter = object : FragmentStateAdapter(fragment) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]
        }
        binding.dotsContainer.removeAllViews()
        pages.forEach { _ ->
            binding.dotsContainer.addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
            }, LinearLayout.LayoutParams(DOT_SIZE, DOT_SIZE).apply { setMargins(DOT_SIZE / 4, 0, DOT_SIZE / 4, 0) })
        }
        binding.mainstatViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                for (i in 0 until binding.dotsContainer.childCount) {
                    binding.dotsContainer.getChildAt(i).alpha = if (i == position) 1f else 0.3f
                }
            }
        })
        setupQueueWidgetConfiguration()
    }

    /** Reads the widget types starred for the entity: the first is the left widget, the second the right one. */
    fun setupQueueWidgetConfiguration() {
        val loggedInKey = ValtatixApplication.loggedInKey ?: return
        val options = Utils.getSharedPreferencesForUser(context, loggedInKey).getStringSet(widgetName, null)?.sorted()
        val left = WidgetConfiguration(options?.getOrNull(0)?.let { WidgetConfiguration.TYPE.valueOf(it) })
        val right = WidgetConfiguration(options?.getOrNull(1)?.let { WidgetConfiguration.TYPE.valueOf(it) })
        pages.forEach {
            it.setWidgetConfigurationForBoth(left, right)
            it.shouldAnimateValues(animate, animate)
        }
    }

    /** Shows the last summary again, on the pages that are shown. */
    fun refresh() {
        summaryDTO?.let { updateQueueStatisticsWidget(it) }
    }

    /** A queue's or channel's statistics summary: each page shows its period. */
    fun updateQueueStatisticsWidget(summaryDTO: Serializable) {
        this.summaryDTO = summaryDTO
        pages.forEachIndexed { index, page ->
            page.updateStatistics(StatisticsUtils.getStatsByObservationPoint(summaryDTO, observationPoints[index]))
        }
    }

    fun onDestroy() {
        binding.mainstatViewPager.adapter = null
        pages = emptyList()
        listener = null
    }

    companion object {
        private const val DOT_SIZE = 16
    }
}
