package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.ktextensions.comparableSafeKey
import se.valtatix.android.otg.theme.appBackground
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.appYellow
import se.valtatix.android.otg.theme.h3Bold
import se.valtatix.android.otg.theme.spacing

@Composable
fun ContactHeader(
    viewModel: ContactsViewModel,
    group: RecyclerViewGroup,
    groupToggleControl: MutableState<String>,
    rotatedValue : Float
) {

    // Remembered with no keys, so the Animatable starts at the angle for rotatedValue and the
    // expanded state at first composition; later clicks animate it from there.
    val rotation by remember { derivedStateOf {
        Animatable(rotationDependingOnExpanded(rotatedValue, group.isExpanded().value)) }
    }
    val c : CoroutineScope = rememberCoroutineScope()

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .height(35.dp)
            .background(MaterialTheme.colorScheme.appBackground)
            .fillMaxWidth()
            .clickable {
                // Clicks on groups that cannot expand do nothing.
                if (group.isExpandable()) {
                    // Must run before the launch below, which reads the expanded state after the
                    // toggle to pick the arrow's target angle.
                    viewModel.toggleCollapsed(group,)
                    // A fresh timestamp makes the value differ on every click, so observers see a
                    // change even when the same group is toggled twice.
                    groupToggleControl.value = System.currentTimeMillis().toString()
                    // Animate the arrow towards the rotation matching the new expanded state
                    c.launch {
                        rotation.animateTo(rotationDependingOnExpanded(rotatedValue, group.isExpanded().value))
                    }
                }


            }
    ) {

        // The literal goes through comparableSafeKey before it is compared with group.key.
        if (group.key ==  "favorites".comparableSafeKey()) {
            // Width is medium + tiny, and the tiny end padding leaves exactly medium for the star,
            // giving a gap before the text.
            Box(
                modifier = Modifier
                    .size(MaterialTheme.spacing.medium + MaterialTheme.spacing.tiny,  MaterialTheme.spacing.medium)
                    .padding(end = MaterialTheme.spacing.tiny),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_star_black_18dp),
                    contentDescription = "",
                    modifier = Modifier.size(MaterialTheme.spacing.medium, MaterialTheme.spacing.medium),
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appYellow)
                )
            }
        }
        // Hidden groups keep their header row but show blank text.
        Text(
            modifier = Modifier.weight(1f),
            text = if (group.isVisible()) group.displayName.toString() else "",
            style = MaterialTheme.typography.h3Bold)
        // The arrow is hidden while searching, but the row's click still toggles the group.
        if (group.isExpandable() && !viewModel.searchActive) {
            Image(
                painter = painterResource(id = R.drawable.baseline_arrow_drop_down_24),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .rotate(rotation.value),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appLightGrey)
            )
        }

    }

}
