package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun List(
    topBarViewModel: TvxTopAppBarViewModel,
    viewModel: OmniTicketViewModel,
) {
    val events by viewModel.events.collectAsState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With reverseLayout the first emitted item sits at the bottom, so the Settings header
        // ends up just above Mention and the input.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            reverseLayout = true,
        ) {
            item(
                key = "filter_header",
            ) {
                Button(
                    onClick = { },
                    modifier =
                        Modifier
                            .padding(12.dp)
                            .width(150.dp)
                            .align(Alignment.End)
                            .testTag("open_settings")
                            .semantics { testTagsAsResourceId = true },
                ) {
                    Text("Settings")
                }
            }

            events.forEach { group ->
                val values = group.value.reversed()

                // Keys must be unique across the whole list. A repeated id, or one equal to a
                // group key or "filter_header", makes LazyColumn throw.
                items(values, key = { it.id }) { event ->
                    Text(event.toString())
                }

                // The layout is reversed, so the group header goes after its events to show above them.
                item(key = group.key.groupByKey) {
                    Text(group.key.groupByKey.toString())
                }
            }
        }

        Mention(viewModel)

        InputView(viewModel)
    }
}

@Composable
fun LifecycleHandler(
    onStart: () -> Unit = { },
    onStop: () -> Unit = { },
    onDispose: () -> Unit = { },
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // If lifecycleOwner changes, onDispose runs and the observer moves to the new owner.
    DisposableEffect(lifecycleOwner) {
        val observer =
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_START -> onStart()
                        Lifecycle.Event.ON_STOP -> onStop()
                        else -> Unit
                    }
                }
            }
        // A newly added observer is brought up to the current state, so onStart runs right away if
        // the owner is already started.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            onDispose.invoke()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
