/*
 * Shows a floating call-control panel: a round button that opens a horizontal strip with a toggle
 * action and a transfer action, or a caller-id line instead in lookup mode. Tapping the circle
 * expands or collapses the strip through the expandable view, which calls onCollapsed back to hide
 * the expanded container. A toggle tap works only after displayToggle(true); it shows a spinner,
 * takes the first active call of the logged-in extension from the API client cache, marks it with
 * a TOGGLE transfer and sends it through changeActiveCall. setApiClient must run before any toggle
 * tap, since toggleCall dereferences the client with !!.
 */
package se.valtatix.android.otg.module.calloptions

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.api.APIClient
import se.valtatix.android.otg.databinding.CallOptionsServiceViewBinding
import se.valtatix.android.otg.module.expandableview.ValtatixExpandableInterface
import se.valtatix.android.otg.module.expandableview.ValtatixExpandableView
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.CrashlyticsHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ActiveCallDTO
import se.valtatix.api.internal.dto.CallTransferDTO
import se.valtatix.api.internal.dto.SipInfoDTO

class CallOptionsView : LinearLayout, ValtatixExpandableInterface {

    private val log: Logger = LoggerFactory.getLogger(CallOptionsView::class.java)

    /**
     * Gates toggle taps and stays false until displayToggle(true) is called.
     */
    private var displayToggle = false
    private var apiClient: APIClient? = null
    /**
     * Property initializers run after the super call but before the constructor bodies, so init
     * can already use this inflated binding.
     */
    private val binding = CallOptionsServiceViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * Reads the pair stored by saveLastPosition under the current logged-in key.
     */
    val lastPosition: androidx.core.util.Pair<*, *>?
        get() = ValtatixApplication.userSettings.getCallControlButtonsPosition(ValtatixApplication.loggedInKey)

    fun setApiClient(apiClient: APIClient?) {
        this.apiClient = apiClient
    }

    private fun init(context: Context) {
        // Built once and reused by every transfer tap; FLAG_ACTIVITY_NEW_TASK lets startActivity
        // work when the context is not an Activity.
        val start = Intent(context, MainActivity::class.java)
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        binding.expandableContent.orientation = ValtatixExpandableView.Orientation.HORIZONTAL
        // Registering as listener is what lets onCollapsed hide the expanded container after a
        // collapse.
        binding.expandableContent.setListener(this)

        binding.toggleContainer.setSafeOnClickListener {
            // When displayToggle is false the tap is ignored, and the action is greyed out by
            // displayToggle.
            if (displayToggle) {
                showToggleProgressbar(true)
                toggleCall()
            }
        }

        binding.transferContainer.setSafeOnClickListener {
            // Ends the call through a local broadcast first, then opens MainActivity.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(CallOptionsService.END_CALL))
            context.startActivity(start)
        }

        binding.theCircle.setOnClickListener { toggleExpand() }

        setBrandedColors()
    }

    private fun setBrandedColors() {
        if (Utils.appshouldHaveActiveCallWidget(context)) {
            val brandColorInt = AppColors.appBrand.toArgb()
            // A brand colour of 0 is treated as none, so the layout's default colours stay.
            if (brandColorInt != 0) {
                binding.theCircle.background = ImageHelperUtils.getColoredGradientDrawable(GradientDrawable.OVAL, brandColorInt)
                binding.toggleIcon.setColorFilter(brandColorInt, PorterDuff.Mode.SRC_ATOP)
                binding.transfericon.setColorFilter(brandColorInt, PorterDuff.Mode.SRC_ATOP)
            }

            if (Utils.appIsValtatix(context)) {
                binding.callOptionLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_valtatix))
            } else if (Utils.appIsFlowBrand()) {
                binding.callOptionLogo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_flow_symbol_white))
            }
        }
    }

    private fun toggleExpand() {

        // The container is made visible before expanding so the expansion has content to show;
        // onCollapsed hides it again.
        if (!binding.expandableContent.isExpanded) {
            binding.containerForExpandedPart.visibility = View.VISIBLE
        }

        binding.expandableContent.toggleExpandCollapse()
    }

    /**
     * Lookup mode hides both actions and their separator and shows only the caller id.
     */
    fun showCallLookupMode() {
        binding.transferContainer.visibility = View.GONE
        binding.toggleContainer.visibility = View.GONE
        binding.calleridContainer.visibility = View.VISIBLE
        binding.optionsSeparator.visibility = View.GONE
    }

    fun setCallLookupText(text: String) {
        binding.callerId.text = text
    }

    fun showCallActionMode(sipInfoDTO: SipInfoDTO?) {
        // Transfer is offered only when SIP info is present; toggle and separator are always shown
        // here.
        binding.transferContainer.visibility = if (sipInfoDTO != null) View.VISIBLE else View.GONE
        binding.toggleContainer.visibility = View.VISIBLE
        binding.optionsSeparator.visibility = View.VISIBLE
        binding.calleridContainer.visibility = View.GONE
    }

    /**
     * While a toggle request is pending the spinner takes the icon's place; every exit path of
     * toggleCall passes false to restore it.
     */
    private fun showToggleProgressbar(value: Boolean) {
        binding.toggleIcon.visibility = if (value) View.GONE else View.VISIBLE
        binding.toggleProgressbar.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Stored under the logged-in key and read back through lastPosition.
     */
    fun saveLastPosition(x: Int, y: Int) {
        val pair = androidx.core.util.Pair(x, y)
        ValtatixApplication.userSettings.setCallControlButtonsPosition(ValtatixApplication.loggedInKey, pair)
    }

    fun fadeinCircle() {
        // Animates alpha from its current value to fully opaque over 300 ms.
        ObjectAnimator.ofFloat(binding.theCircle, "alpha", 1.0f).setDuration(300L).start()
    }

    fun displayToggle(hasSipClient: Boolean) {
        displayToggle = hasSipClient
        with(binding) {
            // Only the false case changes colours, tinting the label and icon light grey.
            if (!hasSipClient) {
                toggle.setTextColor(AppColors.appLightGrey.toArgb())
                toggleIcon.setColorFilter(AppColors.appLightGrey.toArgb())
            }
        }
    }

    /**
     * One shared touch listener is set on the circle and on both action containers.
     */
    fun setTouchLister(onTouchListener: View.OnTouchListener) {
        binding.toggleContainer.setOnTouchListener(onTouchListener)
        binding.transferContainer.setOnTouchListener(onTouchListener)
        binding.theCircle.setOnTouchListener(onTouchListener)
    }

    fun toggleCall() {
        // Throws if setApiClient was never called or was given null.
        val cache = apiClient!!.cache
        val extension = cache.getExtension(ValtatixApplication.loggedInKey)
        val activeCalls = extension?.activeCalls

        // Only the first active call is toggled. A missing extension or a null or empty list sends
        // no request and hides the progress bar again.
        if (activeCalls?.isNotEmpty() == true) {
            // List elements are nullable, so a null first call resets the spinner without a
            // request.
            val activeCallDTO = activeCalls[0]
            if (activeCallDTO == null) {
                showToggleProgressbar(false)
                return
            }
            val callTransferDTO = CallTransferDTO()
            callTransferDTO.setTransferType(CallTransferDTO.TransferType.TOGGLE)
            // Sets callTransfer on the object taken from the cache list, which is then sent as the
            // request body.
            activeCallDTO.callTransfer = callTransferDTO

            // extension!! cannot throw here, because a non-null activeCalls implies a non-null
            // extension.
            if (extension!!.key == null || activeCallDTO.key == null) {
                showToggleProgressbar(false)
                return
            }
            // The request runs on the io scheduler and results come back on the main thread
            // because both callbacks touch views.
            apiClient!!.changeActiveCall(ValtatixApplication.loggedInKey, activeCallDTO.key, activeCallDTO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DisposableSingleObserver<ActiveCallDTO>() {

                        // Logs the failure, shows a toast, restores the icon and then hands the
                        // error to the shared handler.
                        override fun onError(e: Throwable) {
                            CrashlyticsHelper.logException(e)
                            Toast.makeText(binding.toggle.context, "Could not toggle call", Toast.LENGTH_LONG).show()
                            showToggleProgressbar(false)
                            SubscriberErrorHandler.handleThrowable(context, log, e)
                        }

                        // Success only restores the icon; the returned call is not read.
                        override fun onSuccess(activeCallDTO: ActiveCallDTO) {
                            showToggleProgressbar(false)
                        }
                    })
        } else {
            if (activeCalls != null) {
                Toast.makeText(binding.toggle.context, "You have more then one active call, toggle attempt failed",
                        Toast.LENGTH_LONG).show()
            }
            showToggleProgressbar(false)
            return
        }
    }

    /**
     * Called by the expandable view once it has collapsed.
     */
    override fun onCollapsed() {
        binding.containerForExpandedPart.visibility = View.GONE
    }

    /**
     * Mirrors toggleExpand by showing the container before expanding.
     */
    fun expand() {
        binding.containerForExpandedPart.visibility = View.VISIBLE
        binding.expandableContent.expand();

    }

    fun collapse() {
        binding.expandableContent.collapse();
    }

    /**
     * The other expansion callbacks need no action from this panel.
     */
    override fun onStartExpanding(expandingView: View) { }
    override fun onExpanded(position: Int) { }
    override fun onExpanded(view: View) { }
}
