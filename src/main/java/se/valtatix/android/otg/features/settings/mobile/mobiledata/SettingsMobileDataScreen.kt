/*
 * Renders the mobile data settings screen as a monthly usage card and a roaming card, both read
 * from SettingsMobileDataViewModel state, plus helpers for the top-up link, the roaming footer and
 * price text. The view model comes from a factory given a logger tagged with the MobileData route,
 * and the screen reads fields such as extension, costControlServiceState and isInitialLoading.
 * Each card is composed only when the data it needs is present. User actions go back to the view
 * model through updateMobileSubscriptionState and resetRoamingData. Top-up leaves the app through
 * a browser intent, and every ON_RESUME calls fetchExtension, so the data is re-read when the user
 * returns.
 */
package se.valtatix.android.otg.features.settings.mobile.mobiledata

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import java.text.NumberFormat
import java.util.Currency
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.settings.composable.TitleSwitchRow
import se.valtatix.android.otg.features.settings.composable.TitleValueRow
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.TvxAlertDialog
import se.valtatix.android.otg.shared.compose.TvxAlertDialogProperties
import se.valtatix.android.otg.shared.compose.TvxCard
import se.valtatix.android.otg.shared.compose.TvxCardHeaderFooter
import se.valtatix.android.otg.shared.compose.TvxCardProperties
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.shared.compose.TvxOutlinedButton
import se.valtatix.android.otg.shared.ktextensions.annotated
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.getLocalizedNumber
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.appBackgroundSettings
import se.valtatix.android.otg.theme.spacing
import se.valtatix.api.internal.dto.MobileRoamingDTO
import se.valtatix.api.internal.dto.MobileSubscriptionDTO
import se.valtatix.api.internal.dto.PriceDTO

@SuppressLint("StringFormatInvalid")
@Composable
fun SettingsMobileDataScreen() {

    // The logger is tagged with the MobileData route so its entries can be traced to this screen,
    // and it reaches the view model only through the factory.
    val log = log(AppDestination.MobileData.route)
    val factory = SettingsMobileDataViewModelFactory(log)
    // A factory is built on every recomposition, but viewModel() only uses it when the store has
    // no instance yet, so one view model survives recompositions and configuration changes.
    val viewModel: SettingsMobileDataViewModel = viewModel(factory = factory)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.appBackgroundSettings)
            .padding(horizontal = MaterialTheme.spacing.cardPaddingHorizontal)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.padding(top = MaterialTheme.spacing.cardPaddingTop))

        // The usage card needs at least one non-null SIM card entry in the subscription; an empty
        // or missing list hides the whole card.
        if (viewModel.extension?.mobileSubscription?.simcards?.firstOrNull() != null) {
            MonthlyConsumption(viewModel)
        }

        Spacer(Modifier.padding(top = MaterialTheme.spacing.cardsVerticalSpacing))

        AnimatedVisibility(
            visible = viewModel.costControlServiceState != MobileRoamingDTO.CostControlServiceState.UNKNOWN &&
                    viewModel.costControlServiceState != null
        ) {}
        // The roaming card is composed while the initial load runs so its skeleton rows show, and
        // afterwards only when a subscription exists. For example, with isInitialLoading false and
        // the state UNKNOWN, the hide flag is true and nothing is drawn.
        if (viewModel.extension?.mobileSubscription != null || viewModel.isInitialLoading) {
            // The roaming card waits until the cost control state is known
            val hideWhenControlValueIsNotSyncedYet =
                !viewModel.isInitialLoading &&
                        (viewModel.costControlServiceState == null ||
                                viewModel.costControlServiceState == MobileRoamingDTO.CostControlServiceState.UNKNOWN)
            if (!hideWhenControlValueIsNotSyncedYet) {
                Roaming(viewModel)
            }
        }
        Spacer(Modifier.padding(bottom = MaterialTheme.spacing.medium))
    }

    // LifecycleRegistry replays events up to the current state when an observer is added, so
    // ON_RESUME also fires on first composition, and fetchExtension runs on that first show as
    // well as on each later resume, such as coming back from the top-up browser.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.fetchExtension()
            }
            else -> {}
        }
    }
}

/**
 * Calls onEvent for every lifecycle event of the current LocalLifecycleOwner while this composable
 * is in the composition.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // rememberUpdatedState lets the observer, which is registered once, always call the newest
    // lambda without re-registering when the caller recomposes.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // The effect is keyed on the owner, so a new owner removes the observer from the old lifecycle
    // and adds it to the new one. onDispose removes it when the composable leaves, so the
    // lifecycle no longer keeps the handler.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event -> eventHandler.value(owner, event) }

        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

@SuppressLint("StringFormatMatches")
@Composable
private fun MonthlyConsumption(viewModel: SettingsMobileDataViewModel) {
    TvxCard(
        modifier = Modifier.animateContentSize(),
        header = TvxCardProperties.header(text = getLocalized(R.string.monthly_data_usage))
    ) {
        // Both usage rows depend on a known monthly maximum. When it is null the card keeps only
        // its header and the top-up button.
        viewModel.surfPackageMaxThisMonth?.let { maxValue ->
            val maxValueText = if (viewModel.treatAsUnlimited) {
                getLocalized(R.string.unlimited)
            } else {
                // formatFileSize gives locale text such as "5,00 GB" in comma-decimal locales, and
                // the replace turns it into "5 GB". Dot-decimal text is left unchanged.
                Formatter.formatFileSize(LocalContext.current, maxValue).replace(",00", "")
            }
            TitleValueRow(
                title = getLocalized(R.string.call_out_minutes_limit),
                value = maxValueText.annotated()
            ) {}
            // The usage row is nested inside the maximum's let, because the percentage divides by
            // that maximum.
            viewModel.usedSurfThisMonth?.let { usedValue ->
                TvxDivider()
                val formattedFileSize =
                    Formatter.formatFileSize(LocalContext.current, usedValue).replace(",00", "")
                // The ratio is a float fraction formatted with at least two decimals. For example,
                // 1.5 GB used of 3 GB gives 0.5, shown as fifty percent with two fraction digits.
                val percentage = NumberFormat.getPercentInstance().apply {
                    minimumFractionDigits = 2
                }.format(usedValue / maxValue.toFloat())
                // With an unlimited plan, a percentage of the maximum has no meaning, so only the
                // size is shown.
                val usageValueText = if (viewModel.treatAsUnlimited) {
                    formattedFileSize
                } else {
                    "${formattedFileSize} (${percentage.getLocalized()})"
                }
                TitleValueRow(
                    title = getLocalized(R.string.data_usage),
                    value = usageValueText.annotated()
                ) {}
            }
        }
        // The top-up button needs a link, and it is left out for unlimited plans.
        viewModel.extension?.mobileSubscription?.let { subscription ->
            if (subscription.topUpLink != null && !viewModel.treatAsUnlimited) {
                TvxDivider(modifier = Modifier.padding(horizontal = MaterialTheme.spacing.small))
                // A missing maximum or missing used count counts as 0, and the remainder is
                // clamped at 0. A maximum of 5 with 7 used shows 0 remaining against 5.
                val topUpLeft =
                    (viewModel.topUpMaxThisMonth ?: 0) - (viewModel.usedTopUpThisMonth ?: 0)
                val localizedNumberString = getLocalizedNumber(topUpLeft.coerceAtLeast(0))
                val localizedMaxTopUpString =
                    viewModel.topUpMaxThisMonth?.let { getLocalizedNumber(it) } ?: getLocalizedNumber(0)
                // LocalContext can only be read during composition, not inside the non-composable
                // onClick lambda, so it is captured here first.
                val context = LocalContext.current
                TvxOutlinedButton(
                    title = stringResource(
                        R.string.mobile_data_topup_button,
                        localizedNumberString,
                        localizedMaxTopUpString
                    )
                        .let {
                            // A top-up limit of 30 is shown as unlimited
                            if (subscription.topUpMaxLimit == 30) {
                                stringResource(R.string.mobile_data_topup_button_unlimited)
                            } else {
                                it
                            }
                        },
                    onClick = { topUp(subscription, context) },
                    modifier = Modifier
                        .padding(horizontal = MaterialTheme.spacing.small)
                        .padding(vertical = MaterialTheme.spacing.small)
                        .fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Opens the subscription's top-up link in whatever activity handles ACTION_VIEW for it.
 */
fun topUp(mobileSubscriptionDTO: MobileSubscriptionDTO, context: Context) {
    var url = mobileSubscriptionDTO.topUpLink
    if (!url.lowercase().startsWith("http")) {
        url = "https://$url"
    }
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse(url)
    )
    // The intent is started only when some activity resolves it. Otherwise the tap does nothing
    // and no error is shown.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
}

@SuppressLint("StringFormatMatches")
@Composable
private fun Roaming(viewModel: SettingsMobileDataViewModel) {
    // This is null during loading, and also whenever the extension has no subscription.
    val mobileSubscription = viewModel.extension?.mobileSubscription

    TvxCard(
        header = TvxCardProperties.header(text = getLocalized(R.string.mobile_roaming_title_text)),
        footer = roamingCardFooter(viewModel = viewModel, subscription = mobileSubscription)
    ) {
        // The skeleton rows follow the same switch-then-usage layout as the loaded card, so the
        // card keeps its shape when the data arrives.
        if (viewModel.isInitialLoading) {
            TitleValueRow(
                title = stringResource(R.string.data_abroad_usage_limit, viewModel.roamingPrice),
                value = null,
                skeletonLoading = true
            )
            TvxDivider()
            TitleValueRow(title = getLocalized(R.string.data_usage), value = null, skeletonLoading = true)
        } else {
            // The switch is checked only for ACTIVE. When roamingCutOffResetMaxLimit is set, the
            // switch is enabled only while the state is INACTIVE, so it can be turned on but not
            // back off. The change callback ignores the new value and asks for the opposite of the
            // current state.
            mobileSubscription?.let { subscription ->
                TitleSwitchRow(
                    title = stringResource(R.string.data_abroad_usage_limit, viewModel.roamingPrice),
                    checked = viewModel.costControlServiceState == MobileRoamingDTO.CostControlServiceState.ACTIVE,
                    loading = viewModel.isLoadingUpdateRoamingState,
                    enabled = viewModel.extension?.mobileSubscription?.roamingCutOffResetMaxLimit == null || viewModel.costControlServiceState == MobileRoamingDTO.CostControlServiceState.INACTIVE,
                    onCheckedChange = {
                        viewModel.updateMobileSubscriptionState(
                            isActive = viewModel.costControlServiceState != MobileRoamingDTO.CostControlServiceState.ACTIVE
                        )
                    }
                )
                // Per-SIM usage and reset controls appear only while cost control is ACTIVE, and
                // they animate in and out with that state.
                AnimatedVisibility(visible = viewModel.costControlServiceState == MobileRoamingDTO.CostControlServiceState.ACTIVE) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        val simCards = mobileSubscription.simcards ?: listOf()
                        // The main SIM reads mainRoamingUsagePercentage and every other SIM reads
                        // twinRoamingUsagePercentage. A null percentage drops that row. The
                        // default percent format has no decimals, so 0.456 shows as 46%.
                        simCards.forEach { simcardDTO ->
                            (if (simcardDTO.isMainSimcard) viewModel.mainRoamingUsagePercentage else viewModel.twinRoamingUsagePercentage)
                                ?.let { percentage ->
                                    TvxDivider()
                                    val title = if (simcardDTO.isMainSimcard)
                                        getLocalized(R.string.data_usage)
                                    else
                                        "${getLocalized(R.string.data_usage)} (${getLocalized(R.string.simcard_secondary)})"
                                    TitleValueRow(
                                        title = title,
                                        value = NumberFormat.getPercentInstance().format(percentage).annotated()
                                    )
                                }
                            // The reset button is only offered for SIMs whose roaming data allows
                            // a cut-off reset.
                            if (simcardDTO?.roamingData?.canResetCutOffLimit == true) {
                                TvxDivider()
                                // This state is remembered per loop position and handed to
                                // resetRoamingData, so the view model can drive this button's
                                // loading spinner.
                                val resetInitialQuotaProgressIndicator = remember {
                                    mutableStateOf(
                                        false
                                    )
                                }
                                val title = if (simcardDTO.isMainSimcard)
                                    getLocalized(R.string.reset_monthly_usage)
                                else
                                    "${getLocalized(R.string.reset_monthly_usage)} (${getLocalized(R.string.simcard_secondary)})"
                                val showResetRoamingDataAlert = remember { mutableStateOf(false) }
                                // Tapping the button only opens this dialog. The reset runs on
                                // confirm, after the dialog is closed, and dismissing closes it
                                // without any call.
                                if (showResetRoamingDataAlert.value) {
                                    TvxAlertDialog(
                                        title = getLocalized(R.string.reset_monthly_usage),
                                        confirm = TvxAlertDialogProperties.confirm(
                                            text = getLocalized(R.string.reset_monthly_usage),
                                            clickHandler = {
                                                showResetRoamingDataAlert.value = false
                                                viewModel.resetRoamingData(
                                                    simcardDTO,
                                                    resetInitialQuotaProgressIndicator
                                                )
                                            }
                                        ),
                                        message = getLocalized(R.string.mobile_data_roaming_reset_alert_message),
                                        onDismiss = { showResetRoamingDataAlert.value = false }
                                    )
                                }
                                TvxOutlinedButton(
                                    title = title,
                                    onClick = { showResetRoamingDataAlert.value = true },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(MaterialTheme.spacing.small),
                                    loading = resetInitialQuotaProgressIndicator.value
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the roaming card footer that states how many cut-off resets are left. It returns null
 * while loading, when the state is not ACTIVE, when no SIM can reset, or when the limit is zero or
 * negative.
 */
@Composable
fun roamingCardFooter(
    viewModel: SettingsMobileDataViewModel,
    subscription: MobileSubscriptionDTO?
): TvxCardHeaderFooter? {
    if (viewModel.isInitialLoading) {
        return null
    }
    val resetValue = subscription?.roamingCutOffResetMaxLimit
    if (viewModel.costControlServiceState == MobileRoamingDTO.CostControlServiceState.ACTIVE &&
        subscription?.simcards?.any { it?.roamingData?.canResetCutOffLimit == true } == true
    ) {
        // A missing limit or a limit of 1000 resets means unlimited resets
        if (resetValue == null || resetValue == 1000) {
            return TvxCardProperties.footer(getLocalized(R.string.mobile_data_roaming_footer_unlimited))
        }
        // Remaining resets are the limit minus the total used so far, with a missing total
        // counting as 0. For example, a limit of 5 with 2 used passes 3 and 5 to the string.
        if (resetValue > 0) {
            val roamingCutOffTotalNumberResets =
                subscription.roamingCutOffTotalNumberResets ?: 0
            val resetsLeft = resetValue - roamingCutOffTotalNumberResets
            return TvxCardProperties.footer(
                stringResource(
                    R.string.mobile_data_roaming_footer_limited,
                    resetsLeft,
                    resetValue
                )
            )
        }
    }
    return null
}

/**
 * Returns null as soon as any link from the first SIM down to its price limit is missing.
 */
fun MobileSubscriptionDTO.getRoamingCutOffPriceLimit(): String? {
    return this.simcards?.firstOrNull()?.roamingData?.roamingCutOffPriceLimit?.getDisplayPrice()
}

/**
 * Formats a price with the default locale's currency layout and the DTO's currency. It returns
 * null when either the currency or the amount is missing.
 */
fun PriceDTO.getDisplayPrice(): String? {
    val currencyCode = currency?.name ?: return null
    val price = price ?: return null
    val format = NumberFormat.getCurrencyInstance().apply {
        // With no decimals, the value is rounded using NumberFormat's default half-even mode. For
        // example, 99.4 shows as 99 and 99.5 as 100.
        maximumFractionDigits = 0
        // Currency.getInstance throws IllegalArgumentException for a name that is not an ISO 4217
        // code, so the enum names must match those codes.
        currency = Currency.getInstance(currencyCode)
    }
    return format.format(price)
}
