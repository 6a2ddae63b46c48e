/*
 * A bottom sheet fragment that reads an extension, a notify flag and a preferred number from its
 * arguments in onViewCreated and fills the colleague header. It wires two options that each act
 * through CallHelper with the host ValtatixActivity and then dismiss the sheet. The view binding
 * lives only from onCreateView to onDestroyView.
 */
package se.valtatix.android.otg.shared.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.NotifyWhenAvailableDialogBinding
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.utils.CallHelper
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * Shown when the colleague the user calls is not available: the colleague with their status, an
 * option to be notified when they are available again (or to stop that, when it is already set)
 * and one to call anyway. The arguments are the ones CallHelper.showNotifyMeWhenAvailableOption
 * puts in.
 */
class NotifyWhenAvailableDialogue : BottomSheetDialogFragment() {

    private var _binding: NotifyWhenAvailableDialogBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = requireNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NotifyWhenAvailableDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an extension argument or a ValtatixActivity host, the sheet dismisses before any
        // view is filled. A missing flag reads as false, and a missing number stays null.
        val extension = arguments?.getSerializable(EXTRA_DATA) as? ExtensionDTO ?: return dismiss()
        val hasNotify = arguments?.getBoolean(EXTRA_DATA_HAS_NOTIFY) == true
        val preferredNumber = arguments?.getSerializable(EXTRA_DATA_PREFERREDNUMBER) as? CallHelper.PreferredNumber
        val activity = activity as? ValtatixActivity ?: return dismiss()

        binding.contactTitleHolder.contactTitle.text = ContactHelper.getExtensionTitle(extension)
        binding.contactTitleHolder.avatarView.fetchAvatar(extension.contact)
        binding.contactTitleHolder.additionalInfo.setExtension(extension, ValtatixStatusTextView.TextItemType.DEFAULT)
        binding.notavailableinfo.setTitle(extension.activeProfile?.description)

        // hasNotify is read once, so the title and the click action below agree for the sheet's
        // whole life.
        binding.notifymewhenavailable.setTitle(getString(if (hasNotify) R.string.toolkit_stop_notify_when_available else R.string.notify_me_when_available))
        binding.notifymewhenavailable.setClickListener {
            if (hasNotify) {
                CallHelper.removeNotificationWhenAvailable(activity, extension)
            } else {
                CallHelper.requestNotificationWhenAvailable(activity, extension)
            }
            dismiss()
        }
        binding.callanyway.setTitle(getString(R.string.toolkit_call_anyway))
        binding.callanyway.setClickListener {
            // An extension without a contact makes no call, but the sheet still closes.
            extension.contact?.let { CallHelper.prepareCall(activity, it, preferredNumber) }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop it holding the
        // destroyed views.
        _binding = null
    }

    /**
     * Argument keys read in onViewCreated.
     */
    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"
        private const val EXTRA_DATA_HAS_NOTIFY = "EXTRA_DATA_HAS_NOTIFY"
        private const val EXTRA_DATA_PREFERREDNUMBER = "EXTRA_DATA_PREFERREDNUMBER"
    }
}
