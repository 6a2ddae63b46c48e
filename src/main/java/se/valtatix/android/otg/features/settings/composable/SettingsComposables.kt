/*
 * Composable building blocks for settings screens: a tappable title/value row, section header and
 * footer texts, and a title-plus-switch row. TitleValueRow keeps its measured size and last tap
 * position in remembered state, so its click handler gets both at once. The other functions hold
 * no state and only lay out text and controls with the theme's spacing, colours and typography.
 * Header and footers have no default modifier, so callers must always pass one.
 */
package se.valtatix.android.otg.features.settings.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import kotlin.Pair

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.TvxSwitch
import se.valtatix.android.otg.shared.compose.skeletonLoading
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle2Regular

/**
 * Lays out an optional icon, a title that takes the free width, an optional value and an optional
 * chevron. On a completed tap, clickHandler gets the tap point inside the row and the row's size,
 * both in dp. When skeletonLoading is true, both texts are drawn transparent and skeletonLoading
 * is applied to the title.
 */
@Composable
fun TitleValueRow(title: String,
                  value: AnnotatedString?,
                  @DrawableRes icon: Int? = null,
                  showNavigation: Boolean = true,
                  modifier: Modifier = Modifier,
                  verticalTitlePadding: Dp = MaterialTheme.spacing.medium,
                  skeletonLoading: Boolean = false,
                  clickHandler: ((Pair<DpOffset, DpSize>) -> Unit)? = null) {
    val offset: MutableState<DpOffset> = remember { mutableStateOf(DpOffset.Zero) }
    // Stays 0×0 until onSizeChanged reports the first measurement, and is then updated on every
    // resize.
    val size: MutableState<DpSize> = remember { mutableStateOf(DpSize(0.dp, 0.dp)) }
    val isTapped = remember { mutableStateOf(false) }
    // A single source feeds the indication and the hand-emitted press events below.
    // detectTapGestures emits no interactions itself, so without these emits no pressed feedback
    // would show.
    val interactionSource = remember { MutableInteractionSource() }
    val density = LocalDensity.current
    // Remembered with size and density as keys, so the same lambda is reused across
    // recompositions. It converts pixels with the current density: for example, 1080×144 px at
    // density 3 becomes 360×48 dp.
    val onSizeChanged = remember(size, density) {
        { newSize: IntSize ->
            size.value = with(density) {
                DpSize(
                    width = newSize.width.toDp(),
                    height = newSize.height.toDp()
                )
            }
        }
    }

    // onSizeChanged and pointerInput come before padding in the chain. The measured size and the
    // tap coordinates therefore cover the whole row, including its horizontal padding.
    Row(modifier = modifier
        .onSizeChanged(onSizeChanged)
        .indication(interactionSource, LocalIndication.current)
        .pointerInput(clickHandler) {
            detectTapGestures(
                onPress = { pressOffset ->
                    isTapped.value = true
                    val press = PressInteraction.Press(pressOffset)
                    interactionSource.emit(press)
                    val tryRelease = tryAwaitRelease()
                    interactionSource.emit(PressInteraction.Release(press))
                    if (tryRelease) {
                        // pressOffset is in pixels, and PointerInputScope is a Density, so toDp
                        // applies here. For example, (300, 60) px at density 3 gives
                        // DpOffset(100.dp, 20.dp).
                        offset.value = DpOffset(pressOffset.x.toDp(), pressOffset.y.toDp())
                        // The handler is called only when the tap completes, paired with the size
                        // from the most recent measurement.
                        clickHandler?.invoke(offset.value to size.value)
                    }
                    isTapped.value = false
                })
        }
        .fillMaxWidth()
        .padding(horizontal = MaterialTheme.spacing.innerHorizontalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        icon?.also {
            Image(painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = MaterialTheme.spacing.small)
                    .size(24.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon))
        }
        // When skeletonLoading is true, fill is false, so the title wraps its own text and the
        // skeleton matches the text width. Otherwise the title fills the remaining width and
        // pushes the value and chevron to the end.
        Text(
            modifier = Modifier
                .weight(1.0f, !skeletonLoading)
                .padding(vertical = verticalTitlePadding)
                .skeletonLoading(skeletonLoading),
            text = title,
            color = if (skeletonLoading) Color.Transparent else MaterialTheme.colorScheme.appDarkGrey,
            style = MaterialTheme.typography.h2Regular)

        // A null value omits this text entirely, leaving the title's weight to take the space.
        value?.also {
            Text(text = value,
                modifier = Modifier.padding(start = MaterialTheme.spacing.small),
                color = if (skeletonLoading) Color.Transparent else MaterialTheme.colorScheme.appMidGrey,
                style = MaterialTheme.typography.subtitle2Regular)
        }
        // Shown by default; pass false for rows that do not lead anywhere.
        if (showNavigation) {
            Image(painter = painterResource(id = R.drawable.baseline_navigate_next_24),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = MaterialTheme.spacing.micro)
                    .size(18.dp),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey))
        }
    }
}

@Composable
fun SettingsSectionHeader(title: String, modifier: Modifier) {
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = MaterialTheme.spacing.small,
                end = MaterialTheme.spacing.small,
                top = MaterialTheme.spacing.medium
            ),
        color = MaterialTheme.colorScheme.appDarkGrey,
        style = MaterialTheme.typography.h3Bold
    )
}

@Composable
fun SettingsSectionFooter(title: String?, modifier: Modifier) {
    // A null title still renders an empty Text, so the footer's top padding keeps its space.
    Text(
        text = title ?: "",
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = MaterialTheme.spacing.large,
                end = MaterialTheme.spacing.large,
                top = MaterialTheme.spacing.micro
            ),
        color = MaterialTheme.colorScheme.appMidGrey,
        style = MaterialTheme.typography.subtitle2Regular
    )
}

/**
 * Same layout and style as SettingsSectionFooter, but takes styled text and must be non-null.
 */
@Composable
fun AnnotatedSectionFooter(annotatedTitle: AnnotatedString, modifier: Modifier) {
    Text(
        text = annotatedTitle,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = MaterialTheme.spacing.large,
                end = MaterialTheme.spacing.large,
                top = MaterialTheme.spacing.micro
            ),
        color = MaterialTheme.colorScheme.appMidGrey,
        style = MaterialTheme.typography.subtitle2Regular
    )
}

/**
 * The row itself is not clickable; only the switch reacts, and onCheckedChange, enabled and
 * loading go straight to TvxSwitch.
 */
@Composable
fun TitleSwitchRow(
    title: String, checked: Boolean,
    loading: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // Weight 1 lets the title take all free width, which keeps the switch at the right edge.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = MaterialTheme.spacing.innerHorizontalPadding)
                .padding(vertical = MaterialTheme.spacing.medium)
                .weight(1.0f),
            style = MaterialTheme.typography.h2Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
        )
        // A Spacer whose only size comes from start padding, giving a fixed small gap between
        // title and switch.
        Spacer(modifier = Modifier.padding(start = MaterialTheme.spacing.small))
        TvxSwitch(checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            loading = loading,
            modifier = Modifier.padding(end = MaterialTheme.spacing.innerHorizontalPadding))
    }
}
