/*
 * Draws a pill-shaped outlined button whose centred title is flanked by two small spinners that
 * animate in while loading is true, with brand colours when enabled and light grey when disabled.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.button

@Composable
fun TvxOutlinedButton(
	title: String,
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	loading: Boolean = false,
) {
	// Only the content and disabled content colours are overridden, so the title turns light grey
	// when the button is disabled.
	val colors = ButtonDefaults.outlinedButtonColors(
		contentColor = MaterialTheme.colorScheme.appBrand,
		disabledContentColor = MaterialTheme.colorScheme.appLightGrey
	)
	
	// The border colour follows enabled by hand, matching the content colours above.
	val borderColor = if (enabled) MaterialTheme.colorScheme.appBrand else MaterialTheme.colorScheme.appLightGrey
	// RoundedCornerShape(50) rounds corners by 50 percent of the size, so a 48dp tall button gets
	// 24dp corners and fully round ends.
	OutlinedButton(
		onClick = onClick,
		modifier = modifier
			.heightIn(min = 48.dp),
		enabled = enabled,
		shape = RoundedCornerShape(50),
		colors = colors,
		border = BorderStroke(1.dp, borderColor),
	) {
		// The spinner keeps the brand colour even when the button is disabled.
		AnimatedVisibility(visible = loading) {
			CircularProgressIndicator(
				color = MaterialTheme.colorScheme.appBrand,
				strokeWidth = 2.dp,
				modifier = Modifier
					.size(16.dp)
			)
		}
		
		Text(text = title, style = MaterialTheme.typography.button, textAlign = TextAlign.Center)
		
		// A second spinner of the same size on the right balances the left one, so the title stays
		// centred while loading.
		AnimatedVisibility(visible = loading) {
			CircularProgressIndicator(
				color = MaterialTheme.colorScheme.appBrand,
				strokeWidth = 2.dp,
				modifier = Modifier
					.size(16.dp)
			)
		}
	}
}
