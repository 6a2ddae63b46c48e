/*
 * Draws the app's top bar in Compose from the state held in a TvxTopAppBarViewModel: a 64dp strip
 * with a left slot, a centred title, an optional custom title and a right action slot, followed by
 * a full-width divider. The view model decides which parts show and what they hold, and the
 * composable reads it and animates each change with 100 ms fades and horizontal slides. A tap on
 * the back button goes to the view model together with the hosting activity, and a tap on the
 * profile row goes to the caller's optional callback. TvxTopAppBarIcon gives the back arrow its
 * button shape and is public for other callers.
 */
package se.valtatix.android.otg.shared.view

import androidx.annotation.DrawableRes
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.activity.BaseActivity
import se.valtatix.android.otg.shared.compose.IconWithWord
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.compose.UserProfileStatusRow
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appNavigationBar

/**
 * Every part of the bar is read from viewModel. The modifier applies only to the outer column, so
 * the inner bar always keeps its own 64dp height and navigation-bar colour.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun TvxTopAppBar(
    viewModel: TvxTopAppBarViewModel,
    onProfileStatusClicked: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    viewModel.title.log().debug("### appbar title " + viewModel.title.value)

    // Both specs last 100 ms. The float spec drives the fades and the IntOffset spec drives the
    // slides, and every animation in the bar shares them, so all parts move in step.
    val animationSpecFloat = tween<Float>(100)
    val animationSpecIntOffset = tween<IntOffset>(100)
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    // The slide distance is in pixels, not dp, so how far a part visibly travels depends on screen
    // density. For example, the avatar's enter offset of -82 starts it 82 px left of its resting
    // place.
    val animationOffset = 82

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The children of this Box overlap. The left row, the title, the custom title and the
        // right actions all share the same 64dp area, each placed by its own alignment, and later
        // children are drawn over earlier ones.
        Box(
            modifier = Modifier
                .height(64.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.appNavigationBar),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A non-null leftActions replaces both the avatar and the back button. It is
                // called with the Row's scope, so its content can use RowScope modifiers.
                if (viewModel.leftActions != null) {
                    viewModel.leftActions?.invoke(this)
                } else {
                    // Fully qualified so the scope-free overload is used inside the Row
                    androidx.compose.animation.AnimatedVisibility(
                        visible = viewModel.showAvatarProfileStatus,
                        enter = fadeIn(animationSpecFloat) + slideInHorizontally(animationSpecIntOffset) { -animationOffset },
                        exit = fadeOut(animationSpecFloat) + slideOutHorizontally(animationSpecIntOffset) { -animationOffset }
                    ) {
                        // With no logged-in extension, the visibility animation still runs but has
                        // nothing to show.
                        ValtatixApplication.loggedInExtension?.let {
                            UserProfileStatusRow(
                                extension = it,
                                modifier = Modifier
                                    .clickable { onProfileStatusClicked?.invoke() }
                                    .fillMaxHeight(),
                            )
                        }
                    }

                    // The back button enters from 82 px to the right but leaves by sliding only 40
                    // px to the right, so its exit slide is shorter than its entry slide.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = viewModel.showBackButton,
                        enter = fadeIn(animationSpecFloat) + slideInHorizontally(animationSpecIntOffset) { animationOffset },
                        exit = fadeOut(animationSpecFloat) + slideOutHorizontally(animationSpecIntOffset) { 40 }
                    ) {
                        TvxTopAppBarIcon(R.drawable.ic_arrow_back_24dp, stringResource(R.string.back), LocalContentColor.current) {
                            // The composition's context must be a BaseActivity, otherwise this
                            // cast throws ClassCastException when the button is tapped.
                            viewModel.onBackClicked(context as BaseActivity)
                        }
                    }
                }
            }

            // This is keyed on the title text. When the text changes, the new title fades in
            // sliding from 82 px to the right while the old one fades out sliding 82 px to the
            // right. The 48dp side padding keeps the text clear of a minimum-width icon at either
            // edge.
            AnimatedContent(
                targetState = viewModel.title.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp)
                    .align(Alignment.Center),
                transitionSpec = {
                    fadeIn(animationSpecFloat) + slideInHorizontally(animationSpecIntOffset) { animationOffset } with
                    fadeOut(animationSpecFloat) + slideOutHorizontally(animationSpecIntOffset) { animationOffset }
                },
                label = "",
            ) { text ->
                Text(
                    text = text,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Center,
                    )

                )
            }

            // The fade runs whenever customTitle changes, and the content reads
            // the lambda's state value so each layer keeps its own title.
            AnimatedContent(
                targetState = viewModel.customTitle,
                modifier = Modifier
                    .align(Alignment.Center),
                transitionSpec = { fadeIn(animationSpecFloat) with fadeOut(animationSpecFloat) },
                label = "",
            ) { customTitle ->
                if (customTitle != null) {
                    // The inner Box centres the custom content again and gives the lambda a
                    // BoxScope receiver.
                    Box(modifier = Modifier.align(alignment = Alignment.Center)) {
                        customTitle.invoke(this)
                    }
                }
            }

            // The right actions show only while rightActions is non-null. They fade without
            // sliding and sit at the end edge across the full bar height.
            androidx.compose.animation.AnimatedVisibility(
                visible = viewModel.rightActions != null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight(),
                enter = fadeIn(animationSpecFloat),
                exit = fadeOut(animationSpecFloat),
            ) {
                // The lambda is read again here and drawn inside a Row, so the actions get a
                // RowScope and are centred vertically.
                viewModel.rightActions?.let {
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        it.invoke(this)
                    }
                }
            }
        }

        // The divider sits below the 64dp bar inside the column, so the whole component is 64dp
        // plus the divider's height.
        TvxDivider(Modifier.fillMaxWidth())
    }
}

/**
 * A top-bar button whose only content is a placeholder icon: the [icon] with the [word] under it
 * that names what it does, both inside the tap area, which stands at least 48dp wide and the bar's
 * full height.
 */
@Composable
fun TvxTopAppBarIcon(@DrawableRes icon: Int, word: String, tint: Color = MaterialTheme.colorScheme.appIcon, onClick: () -> Unit) {
    // IconWithWord gets the ambient content colour while the icon uses tint, so the word and the
    // icon can differ in colour. Padding comes after clickable, so the 4dp on each side falls
    // inside the tap area.
    IconWithWord(word, Modifier.fillMaxHeight().widthIn(min = 48.dp).clickable(onClick = onClick).padding(horizontal = 4.dp), LocalContentColor.current) {
        // The icon has no content description of its own; the word passed to IconWithWord is its
        // only label.
        Icon(painter = painterResource(id = icon), contentDescription = null, tint = tint, modifier = Modifier.size(24.dp))
    }
}
