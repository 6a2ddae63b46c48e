/*
 * Drives the eSIM order and install flow from the view model's UIState. EsimScreen picks a sub-UI
 * for the current state and owns a BroadcastReceiver; DownloadEsimUI registers that receiver,
 * builds the callback PendingIntent and the DownloadableSubscription, then opens a confirm dialog.
 * The receiver turns the EuiccManager result code into view model flags such as
 * installationSuccess, downloadEsimOngoing and error. Shared state lives only in the view model
 * (hasRegisteredReceiver, callbackIntent, sub, mgr). The receiver must be registered before the
 * download broadcast arrives, and it is unregistered on ON_DESTROY.
 */
package se.valtatix.android.otg.features.settings.mobile.esim

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.os.Build
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import java.util.Locale
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.features.settings.mobile.esim.EsimViewModel.UIState
import se.valtatix.android.otg.features.settings.mobile.esim.confirmdialog.Confirm_eSIM_dialog
import se.valtatix.android.otg.features.settings.mobile.mobiledata.MobileUtils
import se.valtatix.android.otg.features.settings.mobile.mobiledata.OnLifecycleEvent
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.RevokeErrorBox
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxOutlinedButton
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.assertNonNull
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.spacing

/* The eSIM UI depends on the UIState
* UIState.PENDING: 				    Shows the view where downloading the eSIM can be done
* UIState.CAN_ORDER:                Shows OrderEsimUI where user can apply for eSIM
* UIState.INSTALL_FINISHED:		   Returns to the previous screen when eSIM installation is completed
* UIState.NONE:                     Shows nothing
* */
@Composable
fun EsimScreen(
	context: Context,
	navHostController: NavHostController,
) {
	val route = AppDestination.MobileEsim.route
	val factory =
		EsimViewModelFactory(log(route))
	val viewModel: EsimViewModel = viewModel(factory = factory)

	// The receiver is remembered so every recomposition sees one instance; unregisterReceiver at
	// ON_DESTROY needs the very object that was registered.
	val receiver: BroadcastReceiver = remember { object : BroadcastReceiver() {
		override fun onReceive(receivedContext: Context, intent: Intent) {
			val action = intent.action

			// Any broadcast whose action differs from the view model's download action is ignored.
			if (viewModel.actionDownloadSubscription != action) return

			// resultCode is the broadcast result filled in through the callback PendingIntent; the
			// detailed code falls back to 0 when the extra is absent and is only logged.
			val mresultCode = this.resultCode
			val detailedCode = intent.getIntExtra(
				EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE,
				0
			)
			log(this).debug("esim onreceive mresultCode: $mresultCode detailedCode: $detailedCode")

			(receivedContext as? MainActivity)?.let { activity ->

				viewModel.mgr = activity.getSystemService(Context.EUICC_SERVICE) as EuiccManager

				// Every branch except a successfully started resolution clears
				// downloadEsimOngoing, which re-enables the download button and stops its spinner.
				when (mresultCode) {
					EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR -> {
						viewModel.displayError(EsimViewModel.ErrorType.INSTALLATION)
						log(this).error("***** esim EMBEDDED_SUBSCRIPTION_RESULT_ERROR ")
						viewModel.downloadEsimOngoing = false
					}

					// A resolvable error passes the received intent back to EuiccManager with the
					// same callbackIntent, so the resolved outcome arrives as another broadcast to
					// this receiver; downloadEsimOngoing stays true until then.
					EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
						try {
							log(this).debug("esim try startResolutionActivity")
							// The result of the resolution activity is delivered to the callback intent.
							viewModel.mgr?.startResolutionActivity(
								activity, 343, intent,
								viewModel.callbackIntent
							)
						} catch (e: IntentSender.SendIntentException) {
							// If the resolution activity cannot be launched, only the busy flag is
							// cleared and no error message is shown.
							log(this).error("***** esim Error startResolutionActivity")
							viewModel.downloadEsimOngoing = false
						}
					}

					EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
						viewModel.installationSuccess = true
						log(this).error("***** esim EMBEDDED_SUBSCRIPTION_RESULT_OK ")
						viewModel.downloadEsimOngoing = false
					}

					else -> {
						// Any result code other than error, resolvable error or OK is shown as a
						// general error.
						viewModel.displayError(EsimViewModel.ErrorType.GENERAL)
						log(this).error("***** esim ???")
						viewModel.downloadEsimOngoing = false
					}
				}
			}
		}
	}
	}

	Column(
		Modifier
			.fillMaxSize()
			.background(MaterialTheme.colorScheme.appBackgroundSettings)
			.padding(horizontal = MaterialTheme.spacing.small)
	) {
		when (viewModel.state) {
			UIState.CAN_ORDER -> {
				OrderEsimUI(viewModel)
				log(this).debug("esim CAN_ORDER ordering esim")
			}

			UIState.PENDING -> {
				// DownloadEsimUI needs API P, so on older devices the PENDING state renders
				// nothing.
				if (sdkMoreThanOrEqual(Build.VERSION_CODES.P)) {
					DownloadEsimUI(viewModel, receiver)
					log(this).debug("esim PENDING downloading esim/profile")
				}
			}

			UIState.INSTALL_FINISHED -> {
				log(this).debug("esim INSTALL_FINISHED")
				// popBackStack with inclusive false pops the entries above this route and keeps
				// this screen's own entry. It runs during composition, so it repeats on each
				// recomposition while the state stays INSTALL_FINISHED.
				navHostController.popBackStack(route, false)
			}

			else -> {
				log(this).debug("esim state is NONE")
			}
		}
	}

	// The error box stays visible while the error string is non-empty; tapping it clears the
	// string, which hides it.
	AnimatedVisibility(
		viewModel.error.isNotEmpty(),
	) {
		RevokeErrorBox(
			modifier =
				Modifier
					.clickable {
						viewModel.error = ""
					},
			errorMessage = viewModel.error
		)
	}

	// Handle lifecycle events (onStart, onDestroy)
	OnLifecycleEvent { _, event ->
		when (event) {
			Lifecycle.Event.ON_START -> {
				// Each ON_START re-evaluates the state and refreshes the subscription, so
				// returning to the screen reflects changes made elsewhere.
				viewModel.setState(context)
				log(route).debug("esim onstart check if should refreshmobilesub")
				viewModel.refreshMobileSubscription()
			}

			Lifecycle.Event.ON_DESTROY -> {
				try {
					// The flag keeps the code from unregistering a receiver that was never
					// registered; both exceptions unregisterReceiver may throw are logged and
					// swallowed.
					if (viewModel.hasRegisteredReceiver) {
						context.unregisterReceiver(receiver)
						viewModel.hasRegisteredReceiver = false
					}
				} catch (e: IllegalStateException) {
					log(route).debug("IllegalStateException unregister receiver ${e.message}")
				} catch (e: IllegalArgumentException) {
					log(route).debug("IllegalArgumentException unregister receiver ${e.message}")
				}
			}

			else -> {}
		}
	}

}

@SuppressLint("MutableImplicitPendingIntent")
@RequiresApi(Build.VERSION_CODES.P)
@Composable
fun DownloadEsimUI(
	viewModel: EsimViewModel,
	receiver: BroadcastReceiver,
) {
	val context = LocalContext.current

	TvxCard(
		Modifier
			.fillMaxWidth()
			.padding(top = MaterialTheme.spacing.medium),
		footer = TvxCardProperties.footer(
			R.string.esim_download_profile_description_text.localized
		),
		content = {
			TitleValueRow(
				R.string.pin.localized,
				viewModel.pinCode?.let { p -> p.annotated() }
			)
			TvxOutlinedButton(
				R.string.esim_download_profile_button_text.localized,
				onClick = {
					viewModel.error = ""
					assertNonNull(
						viewModel.activationCode,
						viewModel.pinCode
					)?.let {
						// Registration happens once per screen: repeated taps skip it through
						// hasRegisteredReceiver. If registration throws, the flow still goes on,
						// but no result broadcast can reach the receiver.
						if (!viewModel.hasRegisteredReceiver) try {
							log(this).debug("esim try register receiver")

							ContextCompat.registerReceiver(
								context as MainActivity,
								receiver,
								IntentFilter(viewModel.actionDownloadSubscription),
								ContextCompat.RECEIVER_NOT_EXPORTED
							)

							viewModel.hasRegisteredReceiver = true
						} catch (ex: Exception) {
							log(this).warn("exception when registering receiver ${ex.message}")
						}

						// setPackage makes the broadcast explicit to this app, which matches the
						// RECEIVER_NOT_EXPORTED registration above.
						val intent =
							Intent(viewModel.actionDownloadSubscription)
								.setPackage(context.packageName)

						// With request code 0 and FLAG_UPDATE_CURRENT, each tap yields the same
						// PendingIntent with its intent replaced; FLAG_MUTABLE lets the sender add
						// extras such as the detailed code.
						viewModel.callbackIntent =
							PendingIntent.getBroadcast(
								context,
								0,
								intent,
								PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
							)

						// This block runs only when assertNonNull returns non-null for the
						// activation code and PIN. The subscription is built here, and the dialog
						// is opened after it.
						viewModel.sub =
							DownloadableSubscription.forActivationCode(
								viewModel.activationCode
							)

						viewModel.showConfirmDialog.value = true
					}
				},
				modifier =
					Modifier
						.padding(horizontal = MaterialTheme.spacing.small)
						.padding(vertical = MaterialTheme.spacing.small)
						.fillMaxWidth(),
				enabled = !viewModel.downloadEsimOngoing,
				loading = viewModel.downloadEsimOngoing
			)
			Spacer(Modifier.padding(bottom = MaterialTheme.spacing.medium))
		},
	)

	// The dialog needs the PIN as well, so a null pinCode keeps it hidden even when
	// showConfirmDialog is true.
	if (viewModel.showConfirmDialog.value) {
		viewModel.pinCode?.let { pinCode ->
			Confirm_eSIM_dialog(
				pinCode,
				viewModel.showConfirmDialog,
				viewModel.onUserConfirmation,
				viewModel.onUserCancel
			)
		}
	}
}

@Composable
fun OrderEsimUI(viewModel: EsimViewModel) {
	// The country code is upper-cased with Locale.ROOT so that the "FI" comparison does not depend
	// on the device locale.
	val countryCode = Utils
		.getCountryCodeFromContact(ValtatixApplication.loggedInExtension?.contact)
		?.uppercase(Locale.ROOT)

	// A null country code counts as supported; only an exact "FI" disables ordering.
	val esimNotSupported = countryCode == "FI"

	TvxCard(
		Modifier
			.fillMaxWidth()
			.padding(top = MaterialTheme.spacing.medium),
		footer = TvxCardProperties.footer(
			// Show deactivation warning if the user has an active plastic SIM card and is not a Finnish user
			"".let {
				// The warning shows only for a supported user with an active plastic SIM;
				// otherwise the footer gets an empty string.
				if (MobileUtils.hasActivePlasticSimCard(viewModel.mobileSubscription).and(!esimNotSupported)) {
					R.string.esim_current_sim_card_deactivates.localized
				} else "" // hide

			},
		),
		header = TvxCardProperties.header(
			R.string.esim_elevator_pitch.localized
		),
		content = {
			TvxOutlinedButton(
				R.string.esim_order.localized,
				onClick = {
					viewModel.error = ""
					viewModel.handleOrderClick()
				},
				modifier =
					Modifier
						.padding(horizontal = MaterialTheme.spacing.small)
						.padding(vertical = MaterialTheme.spacing.large)
						.fillMaxWidth(),
				enabled = !esimNotSupported,
				loading = viewModel.orderEsimRequestOngoing
			)
		},
	)

	// Unsupported users see this error box alongside the disabled order button.
	if (esimNotSupported) {
		RevokeErrorBox(
			errorMessage = R.string.esim_mobileid_not_supported.localized,
		)
	}
}
