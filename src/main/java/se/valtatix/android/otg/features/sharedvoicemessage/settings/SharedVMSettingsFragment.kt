/*
 * Shows and edits the settings of one voicemail box passed in the arguments under EXTRA_DATA.
 * onCreateView inflates the binding and reads the box. onViewCreated fills the rows and wires the
 * two notice switches. Each switch changes the settings object in place and then sends the whole
 * box to the server through save. A failed save runs an undo that restores both the field and its
 * switch. A successful save replaces voicemailDTO with the server's answer. The binding exists
 * only between onCreateView and onDestroyView.
 */
package se.valtatix.android.otg.features.sharedvoicemessage.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentSharedvmSettingsBinding
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.VoicemailDTO
import se.valtatix.api.internal.dto.VoicemailSettingsDTO

/**
 * The settings of a shared voicemail box (handed in under EXTRA_DATA): its email, name, number and
 * greeting, and whether new messages are announced by email and by text message. A switch saves
 * the box on the server at once; a failed save puts the switch back.
 */
class SharedVMSettingsFragment : ValtatixSecondLevelFragment() {

    companion object {
        /**
         * Key under which the caller puts a serializable VoicemailDTO into the fragment's
         * arguments.
         */
        const val EXTRA_DATA = "EXTRA_DATA"
    }

    private var _binding: FragmentSharedvmSettingsBinding? = null
    private var voicemailDTO: VoicemailDTO? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSharedvmSettingsBinding.inflate(inflater, container, false)
        fragmentRootView = _binding!!.root
        // A missing argument, or one of another type, leaves voicemailDTO null, and onViewCreated
        // then sets only the toolbar title.
        voicemailDTO = arguments?.getSerializable(EXTRA_DATA) as? VoicemailDTO
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.vm_settings))
        // Without a box no row is filled and no switch gets a listener.
        val voicemail = voicemailDTO ?: return
        // A box without settings gets an empty settings object attached, so the switches have an
        // object to write into and save sends it with the box.
        val settings = voicemail.settings ?: VoicemailSettingsDTO().also { voicemail.settings = it }
        with(_binding!!) {
            emailListitem.title.text = getString(R.string.e_mail)
            emailListitem.value.text = settings.email
            nameListitem.title.text = getString(R.string.name)
            nameListitem.value.text = voicemail.description
            numberListitem.title.text = getString(R.string.number)
            numberListitem.value.text = voicemail.number?.prettyNationalNumber
            soundListitem.title.text = getString(R.string.voicemail)
            soundListitem.value.text = settings.standardVoicemailSound?.name
            receiveEmailsTitle.text = getString(R.string.vm_notification_alt_email)
            receiveTextmessText.text = getString(R.string.vm_notification_alt_sms)
            subtextAttachsoundfile.text = getString(R.string.we_will_also_attach_soundfile)
            subtextChargesmayapply.text = getString(R.string.charges_may_apply_tm)
            // The `== true` comparison shows a null flag as off.
            receiveEmailsSwitch.isChecked = settings.noticeEmail == true
            receiveTextmessSwitch.isChecked = settings.noticeSMS == true
            receiveEmailsSwitch.setOnCheckedChangeListener { _, checked ->
                settings.noticeEmail = checked
                // The field changes before the request so that the sent box carries the new value;
                // on failure the undo closure puts back the opposite of checked in both the field
                // and the switch.
                save(voicemail) { settings.noticeEmail = !checked; receiveEmailsSwitch.setCheckedSilent(!checked) }
            }
            receiveTextmessSwitch.setOnCheckedChangeListener { _, checked ->
                settings.noticeSMS = checked
                save(voicemail) { settings.noticeSMS = !checked; receiveTextmessSwitch.setCheckedSilent(!checked) }
            }
        }
    }

    /**
     * Sends the whole box on the io scheduler and handles the answer on the main thread, with the
     * disposable passed to handleSubscription. On success the server's copy becomes voicemailDTO
     * and okRequest is reported. On failure undo runs before the error is handed to
     * handleThrowable.
     */
    private fun save(voicemail: VoicemailDTO, undo: () -> Unit) {
        handleSubscription(
            ValtatixApplication.apiClient.updateVoicemailData(voicemail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updated ->
                    voicemailDTO = updated
                    SubscriberErrorHandler.okRequest(context)
                }, { e ->
                    undo()
                    SubscriberErrorHandler.handleThrowable(context, log(), e)
                })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the super call so the fragment stops holding the views once they are
        // destroyed.
        _binding = null
    }
}
