/*
 * Shows the voice messages of one shared voicemail box, which is looked up in the API client cache
 * by a key passed in the fragment arguments. The fragment hands the box's messages to
 * SharedVoicemessagesPresenter. The presenter answers through the VoiceMessageInterface callbacks:
 * grouped rows arrive in publishVoiceMessageHistory, busy-lamp refreshes arrive in
 * publishNewBLFStatus, and a refetched box arrives in voicemailDtoFetched. The held voicemailDTO
 * is the state that the screen's header, counter, empty state and toolbar title are all read from.
 * Deletions and menu actions go through a confirmation dialog and then back to the presenter,
 * which reloads the box by its key.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.sharedvoicemessage.settings.SharedVMSettingsFragment
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.module.voicemessage.VoiceMessage
import se.valtatix.android.otg.module.voicemessage.VoiceMessageInterface
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.fragments.ValtatixSecondPaneFragment
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.listeners.SingleClickListener
import se.valtatix.android.otg.shared.utils.CallHelper
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.view.CircleIcon
import se.valtatix.android.otg.shared.view.ValtatixTextView
import se.valtatix.api.internal.dto.VoicemailDTO
import se.valtatix.api.internal.entity.VoicemailEntityKey

/**
 * The presenter and adapter are created only when the cache holds the box, so most presenter calls
 * here are null-guarded.
 */
class SharedVoiceMessageFragment : ValtatixSecondPaneFragment(), VoiceMessageInterface {

    /**
     * Null when the cache has no entry for the key. It is replaced by voicemailDtoFetched, and its
     * voiceMessages list is edited in place when a message is deleted.
     */
    private var voicemailDTO: VoicemailDTO? = null
    private var mPresenter: SharedVoicemessagesPresenter? = null
    /**
     * Assigned only in the non-null branch of onViewCreated. publishVoiceMessageHistory depends on
     * the presenter, which is created in that same branch, publishing only after this assignment.
     */
    private lateinit var mAdapter: SharedVoicemessageAdapter
    /**
     * Kept so publishNewBLFStatus can ask for the visible positions; it stays null when the list
     * was never set up.
     */
    private var mLayoutManager: LinearLayoutManager? = null

    override val implementersContext: Context?
        get() = activity

    override val appContext: Context
        get() = ValtatixApplication.appContext

    /**
     * The inflated layout is registered with the base class before super.onCreateView runs, and
     * the base class supplies the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        setNoBackButtonFragment(true)
        setFragmentRootView(inflater.inflate(R.layout.fragment_sharedvoicemessages, container, false))
        return super.onCreateView(inflater, container, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be created with a VoicemailEntityKey stored under EXTRA_DATA; without
        // arguments this throws.
        val arguments = arguments!!
        val sharedVoicemailKey = arguments.getSerializable(EXTRA_DATA) as VoicemailEntityKey
        // This is a cache read only; a fresh copy is requested later in onResume through
        // updateVoicemail.
        voicemailDTO = ValtatixApplication.apiClient.cache.getVoicemail(sharedVoicemailKey)

        if (voicemailDTO != null) {
            val voiceMessageDTOs = voicemailDTO!!.voiceMessages
            mPresenter = SharedVoicemessagesPresenter(this, voicemailDTO!!)

            mLayoutManager = LinearLayoutManager(implementersContext)
            requireView().findViewById<RecyclerView>(R.id.sharedvoicemessage_recyclerview).layoutManager =
                mLayoutManager
            requireView().findViewById<RecyclerView>(R.id.sharedvoicemessage_recyclerview).setHasFixedSize(true)

            mAdapter = SharedVoicemessageAdapter(this, callView)
            requireView().findViewById<RecyclerView>(R.id.sharedvoicemessage_recyclerview).adapter = mAdapter

            // The presenter builds the grouped history and delivers it through
            // publishVoiceMessageHistory.
            mPresenter!!.getVoiceMessageHistory(voiceMessageDTOs)

            requireView().findViewById<CircleIcon>(R.id.circle_empty_state)
                .setColor(requireContext().resources.getColor(R.color.app_ornament))
        }

        // Covers both a box missing from the cache and a box with no message list.
        if (voicemailDTO == null || voicemailDTO!!.voiceMessages == null) {
            updateEmptyView()
        }

        // The number row is shown only when the box has a number, and tapping it calls that
        // number.
        if (voicemailDTO?.number != null) {
            requireView().findViewById<ConstraintLayout>(R.id.sharedvoicemail_number_container).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.sharedvoicemail_number_container)
                .setOnClickListener(object : SingleClickListener() {
                    override fun onClicked(v: View) {
                        CallHelper.call(activity as ValtatixActivity?, voicemailDTO!!.number)
                    }
                })
            requireView().findViewById<ValtatixTextView>(R.id.sharedvoicemail_title)
                .text = ContactHelper.getDisplayNumberFromNumberDTO(voicemailDTO!!.number)
            ContactHelper.showCountryIfCriteriaIsMet(
                requireView().findViewById<ValtatixTextView>(R.id.sharedvoicemail_number),
                voicemailDTO!!.number
            )
        } else {
            // Hiding the row also clears its click listener and the title, so nothing from an
            // earlier number is left behind.
            requireView().findViewById<ConstraintLayout>(R.id.sharedvoicemail_number_container).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.sharedvoicemail_number_container).setOnClickListener(null)
            requireView().findViewById<ValtatixTextView>(R.id.sharedvoicemail_title).text = null
        }
        // Runs in every case but does nothing when no box was found.
        toggleEmptyStateAndSetNumberOfMessages()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        ImageHelperUtils.setImageResourceWithColor(valtatixToolbarView.rightIcon, R.drawable.ic_more_vert_white_24dp, R.color.app_icon)

        valtatixToolbarView.rightIcon.visibility = View.VISIBLE
    }

    /**
     * Menu selections from this popup come back through onMenuItemClicked.
     */
    override fun onRightIconClicked() {
        super.onRightIconClicked()
        menuListener.showPopup(requireActivity(), valtatixToolbarView.rightIcon, R.menu.menu_voicemessages)
    }

    override fun onMenuItemClicked(item: MenuItem?) {
        if (item != null) {
            when (item.itemId) {
                R.id.menuitem_delete_all_voice_messages -> {
                    // Passing a null id makes the dialog use the delete-all wording. The removal
                    // runs only when OK is pressed, and only if a box is loaded.
                    presentConfirmDeleteItems(
                        null,
                        DialogInterface.OnClickListener { di, i ->
                            voicemailDTO?.let { mPresenter?.removeAllVoiceMessages(it.key) }
                        })
                }
                R.id.menuitem_sharedvm_settings -> showSettings()
            }
        }
    }

    /**
     * Example: with 3 messages the counter is filled from count_with_parenthesis using 3, the list
     * is shown and the empty container is hidden. A null list counts as 0, which hides the list
     * and shows the empty state.
     */
    private fun toggleEmptyStateAndSetNumberOfMessages() {
        if (voicemailDTO != null) {
            val numberOfMessages = if (voicemailDTO!!.voiceMessages != null) voicemailDTO!!.voiceMessages.size else 0
            (requireView().findViewById<View>(R.id.voicemails_count) as ValtatixTextView).text =
                getString(R.string.count_with_parenthesis, numberOfMessages)

            requireView().findViewById<RecyclerView>(R.id.sharedvoicemessage_recyclerview)
                .setVisibilityBy(numberOfMessages != 0)
            requireView().findViewById<ConstraintLayout>(R.id.empty_state_container)
                .setVisibilityBy(numberOfMessages == 0)
        }
    }

    private fun updateEmptyView() {
        val textView = requireView().findViewById<View>(R.id.empty_state_container)
            .findViewById<View>(R.id.empty_state_text) as ValtatixTextView
        if (textView != null) {
            if (voicemailDTO != null && voicemailDTO!!.voiceMessages != null) {
                textView.text = getString(R.string.voicemail_is_inactive)
            } else {
                textView.text = getString(R.string.voicemail_is_inactive)
            }
        }
    }

    /**
     * Busy-lamp polling is started first, then the title is refreshed from whatever box is held,
     * and then the box is refetched by key; the result arrives in voicemailDtoFetched.
     */
    override fun onResume() {
        super.onResume()
        if (mPresenter != null) {
            mPresenter!!.updateBLFPeriodically()
        }
        updateToolbarTitle()

        if (voicemailDTO == null) {
            return
        }

        if (mPresenter != null) {
            mPresenter!!.updateVoicemail(voicemailDTO!!.key)
        }
    }

    /**
     * Only the title is refreshed here; the list changes only when the presenter publishes history
     * again.
     */
    override fun voicemailDtoFetched(_voicemailDTO: VoicemailDTO) {
        voicemailDTO = _voicemailDTO
        updateToolbarTitle()
    }

    /**
     * The box description takes precedence; otherwise the generic voicemail string is shown with
     * its first letter capitalised.
     */
    private fun updateToolbarTitle() {
        if (voicemailDTO != null && voicemailDTO!!.description != null) {
            setToolbarTitle(voicemailDTO!!.description)
        } else {
            setToolbarTitle(StringsUtils.stringFirstLetterToUppercase(getString(R.string.voicemail)))
        }
    }

    /**
     * Forwarded only while a main view is attached.
     */
    override fun requestServiceNotificationCount() {
        if (hasMainView()) {
            mainView?.requestServiceNotificationCount()
        }
    }

    override fun updateFailed() {
    }

    override fun voiceMessagePlayed(voicemessage: VoiceMessage) {
    }

    /**
     * The adapter gets the new item map and group order and rebinds everything. The counter and
     * empty state are then recomputed from voicemailDTO, not from these items.
     */
    override fun publishVoiceMessageHistory(groupOrder: ArrayList<RecyclerViewGroup>, items: HashMap<RecyclerViewGroup, List<PresentableItem>>) {
        mAdapter.items = items
        mAdapter.setGroupOrder(groupOrder)
        mAdapter.notifyDataSetChanged()
        toggleEmptyStateAndSetNumberOfMessages()
        updateToolbarTitle()
    }

    /**
     * Only the rows between the first and last visible positions are refreshed. Positions without
     * a bound holder of the adapter's ViewHolder type are skipped.
     */
    override fun publishNewBLFStatus() {
        if (mLayoutManager == null)
            return

        val endMessage = mLayoutManager!!.findLastVisibleItemPosition()
        val startMessage = mLayoutManager!!.findFirstVisibleItemPosition()

        var dataIndex = startMessage
        while (dataIndex <= endMessage) {

            val holderItem = requireView().findViewById<RecyclerView>(R.id.sharedvoicemessage_recyclerview)
                .findViewHolderForLayoutPosition(dataIndex)

            if (holderItem is SharedVoicemessageAdapter.ViewHolder) {
                holderItem.updateBLF()
                holderItem.setPhoneIcon()
            }
            dataIndex++
        }
    }

    /**
     * Finds the message by a linear scan on uniqueId and removes the first match.
     */
    override fun removeThisVoicemessageFromVoicemailDTO(uniqueVoicemessageID: String) {
        if (voicemailDTO == null || voicemailDTO!!.voiceMessages == null) {
            return
        }
        for (voicemessage in voicemailDTO!!.voiceMessages) {
            if (voicemessage.uniqueId == uniqueVoicemessageID) {
                voicemailDTO!!.voiceMessages.remove(voicemessage)
                // Stopping right after the removal keeps the loop from iterating further over the
                // list it has just changed.
                break
            }
        }
    }

    /**
     * The settings screen receives the whole box, serialized into its arguments, and is pushed
     * sliding in from the right.
     */
    private fun showSettings() {
        val bundle = Bundle()
        bundle.putSerializable(SharedVMSettingsFragment.EXTRA_DATA, voicemailDTO)

        val fragment = SharedVMSettingsFragment()
        fragment.arguments = bundle

        navigationController.push(requireActivity(), fragment, true, FragmentTransitionAnimation.FromRight)
    }

    /**
     * A null uniqueId selects the delete-all message; any id selects the single-message text,
     * while the title stays the same. OK runs the caller's listener.
     */
    override fun presentConfirmDeleteItems(uniqueId: String?, listener: DialogInterface.OnClickListener?) {
        val msg: String
        if (uniqueId == null) {
            msg = getString(R.string.msg_dialog_confirm_delete_all_voice_messages)
        } else {
            msg = getString(R.string.msg_dialog_confirm_delete_single_voice_message)
        }
        val builder = MaterialAlertDialogBuilder(requireActivity(), R.style.AlertDialogMaterialStyle)

        builder.setTitle(getString(R.string.title_dialog_confirm_delete_single_voice_message)).setMessage(msg)

        builder.setPositiveButton(R.string.ok, listener)
        // Cancel also tells the presenter to drop its pending deletion, besides closing the
        // dialog.
        builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { di, i -> onCancelDeletion(di) })

        val dialog = builder.create()
        dialog.show()
    }

    private fun onCancelDeletion(di: DialogInterface) {
        di.dismiss()
        if (mPresenter != null) {
            mPresenter!!.cancelDeleteAction()
        }
    }

    /**
     * After the message is removed locally, the presenter is asked to reload the box by its key.
     */
    override fun deletedVoiceMessage(uniqueId: String) {
        removeThisVoicemessageFromVoicemailDTO(uniqueId)
        if (voicemailDTO == null) {
            return
        }
        if (mPresenter != null) {
            mPresenter!!.updateVoicemail(voicemailDTO!!.key)
        }
    }

    companion object {
        /**
         * The argument key under which the VoicemailEntityKey of the box to show is passed.
         */
        val EXTRA_DATA = "DATA"
        var FRAGMENT_TAG = "SHARED_VM_FRAGMENT"
    }
}
