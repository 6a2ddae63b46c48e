/*
 * Shows a mobile payment type's menu label as a Text in the theme's h2Regular typography.
 */
package se.valtatix.android.otg.features.contacts.ui

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import se.valtatix.android.otg.module.MobilePayment.MobilePayment
import se.valtatix.android.otg.theme.h2Regular

/**
 * Mobile payment menu text composable.
 */
@Composable
internal fun MobilePaymentMenuText(context: Context, type: MobilePayment.MobilePaymentType) {
    // getString resolves the type's string resource id for the context's current configuration. It
    // throws Resources.NotFoundException if the id does not exist.
    val text = context.getString(type.menuId)
    Text(
        text = text,
        style = MaterialTheme.typography.h2Regular
    )
}
