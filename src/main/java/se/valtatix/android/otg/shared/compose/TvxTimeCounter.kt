package se.valtatix.android.otg.shared.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.subtitle2Regular

/** The time counted by viewModel, e.g. "03:25" for a call answered 3 minutes 25 seconds ago. */
@Composable
fun TvxTimeCounter(viewModel: TvxTimeCounterViewModel) {
    Text(
        text = viewModel.time.value,
        style = MaterialTheme.typography.subtitle2Regular,
        color = MaterialTheme.colorScheme.appDarkGrey,
    )
}
