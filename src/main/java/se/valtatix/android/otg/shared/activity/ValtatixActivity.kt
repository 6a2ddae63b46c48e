package se.valtatix.android.otg.shared.activity

import androidx.appcompat.app.AlertDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.listeners.CallInterface
import se.valtatix.android.otg.shared.listeners.ToolbarViewContract
import se.valtatix.android.otg.shared.utils.CallHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.ValtatixToolbarView
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO

/**
 * An activity of the logged-in app: it places calls and asks before reading the address book.
 */
abstract class ValtatixActivity : BaseActivity(), CallInterface, ToolbarViewContract {

    /** The screen's toolbar, bound by initToolbar. */
    @JvmField
    protected var mValtatixToolbarView: ValtatixToolbarView? = null

    protected open fun initToolbar() {}

    /** Shows the video meeting the user is in, where the screen has room for it. */
    open fun displayActiveMeeting() {}

    /** Removes the active-meeting bar again. */
    open fun hideActiveMeeting() {}

    open fun setToolbarTitle(toolbarTitle: String) {
        mValtatixToolbarView?.setTitle(toolbarTitle)
    }

    /** The toolbar's back button: back as the system back goes (a screen's own back handling included). */
    override fun onBackBtnClicked() = onBackPressed()

    override fun callAction(receiverObject: Any?) {
        when (receiverObject) {
            is NumberDTO -> CallHelper.call(this, receiverObject)
            is ContactDTO -> CallHelper.call(this, receiverObject)
            is ExtensionDTO -> CallHelper.call(this, receiverObject.contact)
            else -> log(this).warn("Nothing to call for ${receiverObject?.javaClass?.name}")
        }
    }

    /**
     * Tells why the app reads and writes the address book before the system asks. The answer is
     * stored for the logged-in user.
     */
    fun displayContactsDisclosureSheet(onOk: () -> Unit, onCancel: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.contacts_disclosure_title)
            .setMessage(R.string.contacts_disclosure_text)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                ValtatixApplication.loggedInKey?.let { ValtatixApplication.userSettings.setHandledContactsPermissionDialog(it, true) }
                onOk()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                ValtatixApplication.loggedInKey?.let { ValtatixApplication.userSettings.setHandledContactsPermissionDialog(it, false) }
                onCancel()
            }
            .show()
    }
}
