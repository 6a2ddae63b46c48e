/*
 * Builds an OK/Cancel alert dialog in the app's Material style and returns it without showing it.
 * The resource-id form resolves its strings and calls the String form, which does the building.
 * The okCancelDialogOf functions give Java callers the same dialog, with the context as the first
 * argument.
 */
package se.valtatix.android.otg.shared.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.valtatix.android.otg.R

/** A question with OK and Cancel; OK runs positiveButtonCallback. Call show() on the result. */
fun Context.okCancelDialog(title: String, message: String, positiveButtonCallback: () -> Unit): AlertDialog =
    MaterialAlertDialogBuilder(this, R.style.AlertDialogMaterialStyle)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { _, _ -> positiveButtonCallback() }
        .setNegativeButton(R.string.cancel, null)
        .create()

/**
 * Both ids are resolved with getString before building, so an unknown id throws here rather than
 * when the dialog is shown.
 */
fun Context.okCancelDialog(title: Int, message: Int, positiveButtonCallback: () -> Unit): AlertDialog =
    okCancelDialog(getString(title), getString(message), positiveButtonCallback)

/**
 * Both functions can share the JVM name okCancelDialogOf because their parameter types differ,
 * String against Int.
 */
@JvmName("okCancelDialogOf")
fun okCancelDialog(context: Context, title: String, message: String, positiveButtonCallback: () -> Unit) =
    context.okCancelDialog(title, message, positiveButtonCallback)

@JvmName("okCancelDialogOf")
fun okCancelDialog(context: Context, title: Int, message: Int, positiveButtonCallback: () -> Unit) =
    context.okCancelDialog(title, message, positiveButtonCallback)
