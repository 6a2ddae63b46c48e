/*
 * Registers a Compose navigation destination whose screens slide horizontally like a stack push.
 * Going forward slides the new screen in and the old one out towards the start edge, and popping
 * reverses this by sliding towards the end edge. All four transitions use a 300 ms tween with
 * FastOutSlowInEasing.
 */
package se.valtatix.android.otg.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Route and arguments go to composable unchanged, and content runs in an AnimatedVisibilityScope,
 * so it can add its own enter and exit animations on top of the slide.
 */
fun NavGraphBuilder.pushComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedVisibilityScope.(backStackEntry: NavBackStackEntry) -> Unit
) {
    // Start and End follow the layout direction, so in a right-to-left layout a push slides in
    // from the left instead.
    composable(
        route = route,
        arguments = arguments,
        content = content,
        enterTransition = {
            slideIntoContainer(
                animationSpec = tween(
                    300,
                    easing = FastOutSlowInEasing
                ),
                towards = AnimatedContentTransitionScope.SlideDirection.Start
            )
        },
        exitTransition = {
            slideOutOfContainer(
                animationSpec = tween(
                    300,
                    easing = FastOutSlowInEasing
                ),
                towards = AnimatedContentTransitionScope.SlideDirection.Start
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                animationSpec = tween(
                    300,
                    easing = FastOutSlowInEasing
                ),
                towards = AnimatedContentTransitionScope.SlideDirection.End
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                animationSpec = tween(
                    300,
                    easing = FastOutSlowInEasing
                ),
                towards = AnimatedContentTransitionScope.SlideDirection.End
            )
        }
    )
}
