/*
 * Shows a swipeable set of statistics cards, each pairing two configured measures, with a row of
 * page dots below and a tap that opens a detailed statistics screen. StatisticsWidgetPager hosts
 * the pager and the dots and hands every page to StatisticsPage. StatisticsPage refreshes the view
 * model from the summary, then reads the title and the left and right measure types for that page
 * index. Each measure is drawn by StatisticsWidget, which asks the view model to load the page's
 * data once the pager has settled on it and then animates the value read from the view model's
 * progress state. Percentage measures become a ring, time measures an outlined circle, and a
 * missing type an add icon.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity

import java.io.Serializable

import kotlin.Pair

import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.module.statisticwidget.StatisticsUtils
import se.valtatix.android.otg.module.statisticwidget.WidgetConfiguration
import se.valtatix.android.otg.module.statisticwidget.views.StatisticsFragment
import se.valtatix.android.otg.shared.ktextensions.isUserLanguageRTL
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.appOrnament
import se.valtatix.android.otg.theme.circleShape
import se.valtatix.android.otg.theme.constants
import se.valtatix.android.otg.theme.h1
import se.valtatix.android.otg.theme.h2Bold
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle2Bold
import se.valtatix.api.internal.entity.EntityKey

/**
 * Callers supply the pager state, so the page count and the current page both come from outside.
 * The same color tints the active dot, the page title pills, the charts and the add icons.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StatisticsWidgetPager(
    viewModel: StatisticsViewModel,
    pagerState: PagerState,
    entityKey: EntityKey<Any>,
    serviceLevelSettings: Pair<Int, Int>,
    summaryDTO: Serializable?,
    color: Color
) {
    // Read here, outside the click lambda, because composition locals can only be read during
    // composition; the click handler treats it as the hosting MainActivity.
    val context = LocalContext.current
    Column(
        modifier = Modifier.background(
            color = MaterialTheme.colorScheme.appBackgroundSettings
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A tap anywhere on the pager opens StatisticsFragment for the entity, passing its key,
        // the summary, the key's string form and -1; when there is no summary the tap does
        // nothing.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.clickable(
                onClick = {
                    if (summaryDTO != null) {
                        (context as MainActivity).navigationController.push(
                            context as FragmentActivity,
                            StatisticsFragment.newInstance(
                                entityKey as EntityKey<Int>,
                                summaryDTO,
                                entityKey.toString(),
                                -1
                            )
                        )
                    }
                }
            )
        ) { index ->
            StatisticsPage(
                viewModel,
                pagerState,
                summaryDTO,
                serviceLevelSettings,
                index,
                color
            )
        }
        // Page indicator with one 8 dp dot per page, each padded by 2 dp, so three pages give a
        // centred row of three dots spaced 12 dp apart, centre to centre.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.small, bottom = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the dot at currentPage takes the card color, so the indicator can change while
            // a swipe is still moving, whereas StatisticsWidget waits for settledPage before
            // loading.
            repeat(pagerState.pageCount) { iteration ->
                val iterationColor =
                    if (pagerState.currentPage == iteration) color else MaterialTheme.colorScheme.appOrnament
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(circleShape)
                        .background(color = iterationColor)
                        .size(8.dp)
                )
            }
        }
    }
}

/**
 * Renders one card for the page at index: a colored title pill, the two measure subtitles side by
 * side, and the two measure widgets below them, each taking half of the width.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StatisticsPage(
    viewModel: StatisticsViewModel,
    pagerState: PagerState,
    summaryDTO: Serializable?,
    serviceLevelSettings: Pair<Int, Int>,
    index: Int,
    color: Color
) {
    // Runs on every composition of the page, so the view model is given the current summary and
    // service level settings before its title and configuration lookups below are read.
    viewModel.updateStats(summaryDTO, serviceLevelSettings)
    val title = viewModel.getTitleForIndex(index)
    // The left and right measure types for this page are looked up by page index in the view
    // model's state; StatisticsWidget draws an add icon for a null type.
    val leftType = viewModel.leftConfigurations.value[index]
    val rightType = viewModel.rightConfigurations.value[index]
    TvxCard(
        modifier = Modifier
            .fillMaxWidth()
            .then(Modifier.padding(MaterialTheme.spacing.small))
            .then(
                Modifier.shadow(
                    elevation = 5.dp,
                    shape = RoundedCornerShape(MaterialTheme.constants.cardCornerRadius)
                )
            )
    ) {
        Column(
            modifier = Modifier.padding(MaterialTheme.spacing.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .background(
                        color = color,
                        shape = RoundedCornerShape(30.dp)
                    )
                    .padding(horizontal = MaterialTheme.spacing.small, vertical = 2.dp),
                style = MaterialTheme.typography.subtitle2Bold.copy(
                    color = AppColors.appWhite.light
                )
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = MaterialTheme.spacing.small, bottom = MaterialTheme.spacing.medium),
                horizontalArrangement = Arrangement.aligned(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Equal 0.5 weights split the row in half, so each subtitle sits centred over the
                // widget on the same side in the row below.
                Text(
                    text = viewModel.getSubtitleForConfiguration(leftType),
                    modifier = Modifier
                        .weight(0.5f),
                    style = MaterialTheme.typography.subtitle2Bold.copy(
                        color = MaterialTheme.colorScheme.appDarkGrey
                    ),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = viewModel.getSubtitleForConfiguration(rightType),
                    modifier = Modifier
                        .weight(0.5f),
                    style = MaterialTheme.typography.subtitle2Bold.copy(
                        color = MaterialTheme.colorScheme.appDarkGrey
                    ),
                    textAlign = TextAlign.Center
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.aligned(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both widgets receive the same index, so each keeps its own load flag, but both
                // call setData for the same page once it settles.
                StatisticsWidget(
                    viewModel,
                    summaryDTO,
                    pagerState,
                    leftType,
                    Modifier.weight(0.5f),
                    color, index
                )
                StatisticsWidget(
                    viewModel,
                    summaryDTO,
                    pagerState,
                    rightType, Modifier.weight(0.5f),
                    color, index
                )
            }
        }
    }
}

/**
 * Draws one measure for the page at index and triggers that page's data load when the pager
 * settles there. The value shown comes from the view model's progress and stringtitle state, keyed
 * by type.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StatisticsWidget(
    viewModel: StatisticsViewModel,
    summaryDTO: Serializable?,
    pagerState: PagerState,
    type: WidgetConfiguration.TYPE?,
    modifier: Modifier,
    color: Color,
    index: Int
) {
    // Keyed by index, so a widget reused for another page starts unloaded; it records that setData
    // has already been called for this page.
    val hasAnimated = remember(index) {
        mutableStateOf(false)
    }
    // Holds the summary seen when this index was first composed or last loaded, as the baseline for
    // the change check below.
    val summary = remember(index) {
        mutableStateOf(summaryDTO)
    }
    // Load the page's data once it has settled, or again when the summary changes
    if ((pagerState.settledPage == index && !hasAnimated.value && summaryDTO != null) || pagerState.settledPage == index && summaryDTO != summary.value) {
        // Both values are updated before setData, so any recomposition that follows meets a set
        // flag and an equal summary and does not load again.
        hasAnimated.value = true
        summary.value = summaryDTO
        viewModel.setData(index)
    }
    // Keyed on Unit, so it is set up once per entry into composition; when the widget leaves
    // composition the flag is cleared.
    DisposableEffect(Unit) { onDispose { hasAnimated.value = false } }
    Box(
        modifier = modifier.padding(bottom = MaterialTheme.spacing.medium),
        contentAlignment = Alignment.Center
    ) {
        // The let block ends in when, which yields Unit rather than null, so the run branch below
        // draws only when the type itself is null.
        type?.let {
            // A missing progress entry counts as 0, so both animations target zero and the widget
            // shows zero.
            val progress = viewModel.progress.value[it]
            val stringTitle = viewModel.stringtitle.value[it]
            // One integer animation over 1000 ms with FastOutLinearInEasing, shared by both
            // branches: the percentage text divides it by 100 and the time text uses it as is. A
            // new progress value animates from the value currently shown.
            val percentageAnimation = animateIntAsState(
                targetValue = progress ?: 0,
                animationSpec = tween(1000, easing = FastOutLinearInEasing),
                label = ""
            )
            when (it) {
                null -> {
                    Image(
                        painter = painterResource(R.drawable.ic_add_circle_outline_white_48dp),
                        contentDescription = "",
                        modifier = Modifier.size(48.dp),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(color)
                    )
                }

                WidgetConfiguration.TYPE.SERVICE_LEVEL_1_MIN,
                WidgetConfiguration.TYPE.SERVICE_LEVEL_2_MIN,
                WidgetConfiguration.TYPE.ANSWER_RATIO -> {
                    val smallCircleSize = 100.dp
                    // Ring fill is progress over 100, so progress 85 gives 0.85 of a full circle;
                    // it uses the same duration and easing as the integer animation, so ring and
                    // number move together.
                    val animationFloat = animateFloatAsState(
                        targetValue = (progress ?: 0) / 100F,
                        animationSpec = tween(
                            durationMillis = 1000,
                            easing = FastOutLinearInEasing
                        ),
                        label = ""
                    )
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            progress = animationFloat.value,
                            modifier = Modifier
                                .size(smallCircleSize)
                                .padding(MaterialTheme.spacing.tiny),
                            color = color,
                            strokeWidth = 7.dp,
                            trackColor = MaterialTheme.colorScheme.appOrnament
                        )
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Worked: with progress 85 the animated integer ends at 85 and 0.85 is
                            // passed to formatNumberAsPercentage; while animating, intermediate
                            // whole values such as 42 give 0.42.
                            Text(
                                text = StatisticsUtils.formatNumberAsPercentage(
                                    percentageAnimation.value.toDouble() / 100
                                ),
                                style = MaterialTheme.typography.h2Bold.copy(
                                    color = MaterialTheme.colorScheme.appDarkGrey
                                )
                            )
                            // A second, small grey line appears under the number only when the
                            // view model holds a title string for this type.
                            stringTitle?.let {
                                Text(
                                    text = it,
                                    style = TextStyle(
                                        color = MaterialTheme.colorScheme.appMidGrey,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal
                                    )
                                )
                            }
                        }
                    }
                }

                WidgetConfiguration.TYPE.AVG_WAIT_TIME,
                WidgetConfiguration.TYPE.AVG_TALK_TIME -> {
                    // Time measures get a smaller 80 dp circle with a hairline outline and no
                    // progress ring.
                    val circleSize = 80.dp
                    Box(
                        modifier = Modifier
                            .size(circleSize)
                            .border(
                                width = Dp.Hairline,
                                color = MaterialTheme.colorScheme.appMidGrey,
                                shape = circleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The animated integer is passed without scaling, together with whether
                        // the user's language is right-to-left, and formatTimeForStatistics turns
                        // both into the shown text.
                        Text(
                            text = StatisticsUtils.formatTimeForStatistics(
                                percentageAnimation.value.toDouble(),
                                LocalContext.current.isUserLanguageRTL()
                            ),
                            style = MaterialTheme.typography.h1.copy(
                                color = MaterialTheme.colorScheme.appDarkGrey
                            )
                        )
                    }
                }

                else -> {}
            }
        } ?: run {
            // Reached only when type is null: the same add icon as in the null case above, tinted
            // with the card color.
            val addCircleOutlineIcon = R.drawable.ic_add_circle_outline_white_48dp
            Image(
                painter = painterResource(addCircleOutlineIcon),
                contentDescription = "",
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(color)
            )
        }
    }
}
