package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.EaseInOutBack
import androidx.compose.animation.core.EaseOutBack
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.compose.AvatarView
import se.valtatix.android.otg.shared.compose.AvatarViewSize
import se.valtatix.android.otg.shared.compose.extensions.noRippleClickable
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.android.otg.theme.size
import se.valtatix.android.otg.theme.spacing

// Draws a suggestion with an avatar and a name; tapping it expands a row of actions,
// scrolling the list if the expanded suggestion ends up outside the screen.
@Composable
fun SuggestionItem(
  modifier: Modifier,
  listState: LazyListState,
  viewModel: ContactsViewModel,
  item: PresentableItem,
  index: Int,
  isLastItem: Boolean,
  onItemClick: (PresentableItem) -> Unit
) {

  val coroutineScope = rememberCoroutineScope()
  val configuration = LocalConfiguration.current
  // Kept across recompositions because the layout callback writes it and the animation listener
  // reads it later.
  var outOfBounds = remember { mutableStateOf(false) }
  val itemHeight = 74.dp
  val totalHeight = itemHeight + MaterialTheme.spacing.small + MaterialTheme.spacing.micro
  val context = LocalContext.current

  // Only the last item gets end padding.
  Column(
    modifier = modifier
      .padding(end = if (isLastItem) MaterialTheme.spacing.small else 0.dp)
      .padding(bottom = MaterialTheme.spacing.small),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier
        .onGloballyPositioned { layoutCoordinates ->
          if (viewModel.expandedSuggestion.value == item) {
            // The row overflows on the right when it starts past maxX, the screen width minus the
            // row's own width: a 1080 px screen and a 600 px row give maxX 480, so a row at x =
            // 500 is cut off.
            val maxX = configuration.screenWidthDp.pixelsFromDp() - layoutCoordinates.size.width
            // Only the expanded suggestion is measured; every other item resets to false, so a
            // collapsed item never triggers a scroll.
            outOfBounds.value = layoutCoordinates.positionInWindow().x > maxX
                || layoutCoordinates.positionInWindow().x < 0f
          } else outOfBounds.value = false
        }
        .animateContentSize(finishedListener = { _, _ ->
          if (outOfBounds.value) coroutineScope.launch {
            // Runs once the size animation has finished, so the scroll uses the row's final
            // expanded or collapsed width.
            scrollSuggestionIntoView(listState, index, isLastItem)
          }
        }),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // Tapping the expanded suggestion collapses it, and tapping another replaces it, so at most
      // one suggestion is open at a time.
      Column(
        modifier = Modifier
          .noRippleClickable { viewModel.expandedSuggestion.value = if (viewModel.expandedSuggestion.value == item) null else item }
          .size(width = 72.dp, height = totalHeight),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {

        Row(
          modifier = Modifier,
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          // The item must be a ColleagueItem; any other PresentableItem makes this cast throw.
          AvatarView(viewModel.getAvatarViewModel(item as ColleagueItem), size = AvatarViewSize.LARGE)
        }
        // Shows the first name, falling back to the contact title when the contact or its first
        // name is null.
        Text(
          text = (item as ColleagueItem).contact?.firstName ?: ContactHelper.getContactTitleFromContact(item.contact, true),
          modifier = Modifier
            .padding(top = MaterialTheme.spacing.micro),
          overflow = TextOverflow.Ellipsis,
          style = MaterialTheme.typography.h3Regular
        )
      }
      // Both directions take 250 ms, and the exit shrinks toward the start so the avatar column
      // keeps its place.
      AnimatedVisibility(
        visible = viewModel.expandedSuggestion.value == item,
        enter = expandHorizontally(animationSpec = tween(250, 0, EaseInOutBack)),
        exit = shrinkHorizontally(animationSpec = tween(250, 0, EaseOutBack), shrinkTowards = Alignment.Start),
        content = {
          Row(
            modifier = Modifier
              .padding(end = MaterialTheme.spacing.medium)
              .padding(top = MaterialTheme.spacing.small)
              .padding(start = MaterialTheme.spacing.small)
              .height(totalHeight - MaterialTheme.spacing.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
          ) {
            CircleIcon {
              CallActionIcon(item, context)
            }
            Spacer(modifier = Modifier.size(MaterialTheme.size.small))
            // The chat action is offered only for Extension items.
            if (item is Extension) {
              Box(
                modifier = Modifier
                  .noRippleClickable {
                    openExtension(item, context)
                  },
                contentAlignment = Alignment.TopStart
              ) {
                CircleIcon(R.drawable.baseline_chat_24)
              }
              Spacer(modifier = Modifier.size(MaterialTheme.size.small))

            }
            Box(
              modifier = Modifier
                .noRippleClickable {
                  onItemClick(item)
                },
              contentAlignment = Alignment.TopStart
            ) {
              CircleIcon(R.drawable.ic_baseline_person_24)
            }
          }
        }
      )
    }
  }
}
