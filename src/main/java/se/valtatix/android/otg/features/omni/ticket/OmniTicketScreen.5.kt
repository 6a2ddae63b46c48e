package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewModel
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.ktextensions.firstAndOrLastName
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appLink
import se.valtatix.android.otg.theme.appSuperLightGrey
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular
import se.valtatix.api.internal.dto.ExtensionDTO

// mention
@Composable
fun Mention(viewModel: OmniTicketViewModel) {

    val possibleMentions by viewModel.possibleMentions.collectAsState()

    // Both styles are read here because MaterialTheme can only be read during composition, not
    // inside the click lambda that hands them to addMention.
    val basicTextStyle = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
    val linkTextStyle = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appLink)

    // A null or empty list draws nothing, so the suggestion box disappears rather than leaving an
    // empty rounded panel.
    possibleMentions?.let { mentionList ->
        if (mentionList.isNotEmpty()) {
            // Modifier order matters here. Padding comes before clip, so the margin stays outside
            // the rounded shape. Clip comes before the background, so the grey fill gets the
            // rounded corners. The height cap comes before verticalScroll, so lists taller than
            // 300dp scroll inside the box instead of growing it.
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 12.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .heightIn(max = 300.dp)
                    .verticalScroll(rememberScrollState())
                    .background(MaterialTheme.colorScheme.appSuperLightGrey),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                mentionList.forEach { mention: ExtensionDTO ->
                    Row(
                        modifier = Modifier
                            .clickable {
                                viewModel.addMention(
                                    mention,
                                    basicTextStyle,
                                    linkTextStyle,
                                )
                            }
                            .padding(
                                horizontal = MaterialTheme.spacing.small,
                                vertical = MaterialTheme.spacing.small / 2
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The avatar is still drawn when the contact is null; only the name below
                        // falls back to empty.
                        AvatarView(
                            viewModel = AvatarViewModel.user(mention.contact, mention),
                            size = AvatarViewSize.SMALL,
                        )
                        // A missing contact shows an empty name, but the row stays clickable.
                        Text(
                            mention.contact?.firstAndOrLastName() ?: "",
                            modifier = Modifier
                                .padding(start = MaterialTheme.spacing.small),
                            style = MaterialTheme.typography.subtitle1Regular.copy(color = MaterialTheme.colorScheme.appDarkGrey)
                        )
                    }
                }
            }
        }
    }
}
