/*
 * Renders the main settings screen as a lazy list with an optional partner logo, one card per
 * section from the view model, and a footer card that confirms logout. Each row routes its tap by
 * destination type. Compose routes go to the NavHostController. In-app destinations build a
 * Fragment and push it on the activity's legacy NavigationController. Pushing fragments and
 * logging out both need the Compose context to be a MainActivity; with any other context, those
 * taps do nothing.
 */
package se.valtatix.android.otg.features.settings

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.activity.main.MemoryHandler
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.navigation.NavigationController
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.spacing

/**
 * The default model comes from a factory whose logger is tagged with the settings route and whose
 * dark-mode flag is fixed to false. viewModel only uses the factory when no model exists yet for
 * the owner.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainSettingsScreen(
    navHostController: NavHostController,
    model: MainSettingsViewModel = viewModel(
        factory = MainSettingsViewModelFactory(
            logger = log(AppDestination.SettingsMain.route),
            isDarkModeEnabled = false
        )
    )
) {
    // The holder is remembered once, and its current value is read below each time the list
    // content is built.
    val items = remember { model.listOfItems }
    // Kept so the click handlers can later cast it to MainActivity.
    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.appBackgroundSettings),
        contentPadding = PaddingValues(bottom = MaterialTheme.spacing.medium),
    ) {
        // This leading item has no key and may contain only the spacer when no partner image is
        // set.
        item {
            Spacer(modifier = Modifier.padding(top = MaterialTheme.spacing.small))

            // The logo is capped at 56dp tall, and ContentScale.Inside only scales it down, never
            // up. Its empty contentDescription gives screen readers no label.
            model.cloudPartnerImage?.let { bitmap ->
                Image(
                    modifier = Modifier
                        .heightIn(max = 56.dp)
                        .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal + MaterialTheme.spacing.innerHorizontalPadding)
                        .padding(vertical = MaterialTheme.spacing.small),
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "",
                    contentScale = ContentScale.Inside
                )
            }
        }

        // Each section becomes one lazy item, added without an explicit key.
        items.value.forEach { section ->
            item {
                TvxCard(
                    header = section.header?.let {
                        TvxCardProperties.header(
                            text = it
                        )
                    },
                    modifier = Modifier
                        .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
                        .padding(vertical = MaterialTheme.spacing.small)
                        .animateContentSize()
                        .animateItem()
                ) {
                    // Only TitleValueItem children render anything, so other setting types leave
                    // no row and no divider.
                    section.children.forEach { settingItem ->
                        when (val type = settingItem.type) {
                            is SettingType.TitleValueItem -> {
                                TitleValueRow(
                                    title = type.title,
                                    value = type.value?.annotated(),
                                    icon = type.icon,
                                    showNavigation = settingItem.destination != null,
                                    clickHandler = {
                                        settingItem.destination?.let {
                                            // Any Destination subtype other than InApp and
                                            // InCompose is ignored on tap.
                                            when (it) {
                                                is Destination.InApp -> {
                                                    openFragment(
                                                        context = context,
                                                        getFragment = it.getFragment
                                                    )
                                                }

                                                is Destination.InCompose -> {
                                                    navHostController.navigate(it.route)
                                                }

                                                else -> {}
                                            }
                                        }
                                    }
                                )

                                // The divider goes between rows by comparing each item with the
                                // section's last child using equals. If the last child is not a
                                // TitleValueItem, the last visible row still gets a trailing
                                // divider. An item equal to the last child also gets none.
                                if (settingItem != section.children.lastOrNull()) {
                                    TvxDivider()
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }

        // Unlike the section items, the footer has a fixed key.
        item(
            key = "footer"
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
                    .padding(top = MaterialTheme.spacing.small)
                    .animateItem()

            ) {
                TvxCard {
                    // The logout row has no value, icon or chevron. Its tap opens a dialog that
                    // can't be dismissed outside its buttons, and "no" just closes it.
                    TitleValueRow(
                        title = getLocalized(R.string.log_out),
                        value = null,
                        icon = null,
                        showNavigation = false,
                        clickHandler = {
                            (context as? MainActivity)?.let { mainActivity ->
                                MaterialAlertDialogBuilder(
                                    mainActivity,
                                    R.style.AlertDialogMaterialStyle
                                )
                                    .setMessage(R.string.log_out_confirmation)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.yes) { dialog, which ->
                                        MemoryHandler.clearCachedImages()
                                        // Cached images are cleared before logout runs, so they
                                        // are gone even if logout leaves the activity in place.
                                        mainActivity.logout(false)
                                    }
                                    .setNegativeButton(R.string.no, null)
                                    .show()
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Resolves the fragment lazily through the destination's factory. A null fragment or a
 * non-MainActivity context skips the whole navigation.
 */
private fun openFragment(
    context: Context,
    getFragment: () -> Fragment?
) {
    getFragment()?.let { fragment ->
        (context as? MainActivity)?.let { baseActivity ->
            if (fragment is WebAppFragment) {
                // The listener is attached before the push, so the fragment already has it when it
                // is shown.
                fragment.setListener(webListener(baseActivity.navigationController))
            }

            // clear runs with the SettingsFragment class name and false before the push, so the
            // new fragment lands on whatever stack that call leaves.
            baseActivity.navigationController.clear(SettingsFragment::class.java.name, false)
            baseActivity.navigationController.push(
                baseActivity,
                fragment,
                fragmentTransitionAnimation = FragmentTransitionAnimation.FromEnd
            )
        }
    }
}

/**
 * Builds a listener bound to the given legacy controller, letting the web fragment hand control
 * back when its settings flow ends.
 */
private fun webListener(legacyNavigationController:NavigationController) = object : WebAppFragment.WebappFragmentListener {
    override fun onWebappSettingsFinish() {
        // Passes the WebAppFragment class name with true, the opposite flag from the clear done
        // before pushing.
        legacyNavigationController.clear(WebAppFragment::class.java.name, true)
    }
}
