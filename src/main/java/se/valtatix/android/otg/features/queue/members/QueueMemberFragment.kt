/*
 * Shows a queue's members in a RecyclerView backed by the members list, which setQueueInfo
 * rebuilds from each QueueDTO it receives. Toggling login, removing a member or adding picked
 * colleagues each sends one request and then calls requestQueue again to reload. Adding goes
 * through SelectUserFragment: pickMembers opens it with the selectable extension keys, and the
 * picked extensions come back as a fragment result to the listener set in onCreate.
 */
package se.valtatix.android.otg.features.queue.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentQueueMemberBinding
import se.valtatix.android.otg.databinding.MemberListItemBinding
import se.valtatix.android.otg.features.queue.QueueFragment
import se.valtatix.android.otg.features.queue.overview.model.QueueMember
import se.valtatix.android.otg.shared.fragments.SelectUserFragment
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueMemberDTO
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * The members of a queue: each one's login switch, removal, and adding colleagues among those the
 * queue allows.
 */
class QueueMemberFragment : QueueFragment() {

    companion object {
        /**
         * The queue key travels in the arguments under EXTRA_DATA, so a recreated fragment gets it
         * back.
         */
        fun newInstance(queueEntityKey: QueueEntityKey): QueueMemberFragment {
            return QueueMemberFragment().apply {
                arguments = Bundle().apply { putSerializable(EXTRA_DATA, queueEntityKey) }
            }
        }
    }

    private var _binding: FragmentQueueMemberBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding get() = _binding!!
    /**
     * Read directly by MembersAdapter. It is only rebuilt in setQueueInfo, which then notifies the
     * adapter when a view exists.
     */
    private val members = mutableListOf<QueueMember>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as lifecycle owner, so a result set after the
        // picker closes is delivered once this fragment is started again. The result bundle must
        // hold an ArrayList of ExtensionDTO under SelectUserFragment.EXTRA_DATA, or the cast
        // fails.
        parentFragmentManager.setFragmentResultListener(SelectUserFragment.SELECT_USER_REQUEST_CODE, this) { _, result ->
            @Suppress("UNCHECKED_CAST")
            val extensions = result.getSerializable(SelectUserFragment.EXTRA_DATA) as ArrayList<ExtensionDTO>
            addMembers(extensions)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentQueueMemberBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.activityQueueMembersList.layoutManager = LinearLayoutManager(requireContext())
        binding.activityQueueMembersList.adapter = MembersAdapter()
        binding.floatingAddButtonInclude.floatingQueueAddButton.setOnClickListener { pickMembers() }
        mQueueEntityKey?.let { requestQueue(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * A null queue is ignored. The member list and mQueueDTO are updated even without a view, but
     * the views are only touched while the binding exists.
     */
    override fun setQueueInfo(queueDTO: QueueDTO?) {
        queueDTO ?: return
        mQueueDTO = queueDTO
        members.clear()
        // A queue without a member list leaves members empty, which shows the empty text.
        queueDTO.queueMembers?.mapTo(members) { QueueMember(it) }
        val binding = _binding ?: return
        binding.activityQueueMembersList.adapter?.notifyDataSetChanged()
        binding.activityQueueMembersListEmpty.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
        // Only a queue whose editable is true shows the add button; false or null hides it.
        binding.floatingAddButtonInclude.floatingQueueAddButton.visibility =
            if (queueDTO.editable == true) View.VISIBLE else View.GONE
    }

    /** Opens the colleague picker limited to the allowed members who are not members yet. */
    private fun pickMembers() {
        val queueKey = mQueueEntityKey ?: return
        val disposable = ValtatixApplication.apiClient.getAllowedQueueMembers(RequestConfig(RequestConfig.RequestParam.CONTACT), queueKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ allowed ->
                val memberKeys = members.map { it.member.extensionKey }
                val selectable = allowed.map { it.key }.filter { it !in memberKeys }
                navigationController.push(requireActivity(), SelectUserFragment.newInstance(selectable, queueKey))
            }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
        handleSubscription(disposable)
    }

    private fun addMembers(extensions: List<ExtensionDTO>) {
        val queueKey = mQueueEntityKey ?: return
        // Each picked extension becomes a member carrying its key and contact, logged in from the
        // start.
        val newMembers = extensions.map { extension ->
            QueueMemberDTO().apply {
                extensionKey = extension.key
                contact = extension.contact
                loggedIn = true
            }
        }
        val disposable = ValtatixApplication.apiClient.addNewQueueMembers(queueKey, newMembers)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ requestQueue(queueKey) }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
        handleSubscription(disposable)
    }

    private fun setLoggedIn(member: QueueMemberDTO, loggedIn: Boolean) {
        val queueKey = mQueueEntityKey ?: return
        // Only the member key and the new flag are sent.
        val update = QueueMemberDTO().apply {
            key = member.key
            this.loggedIn = loggedIn
        }
        val disposable = ValtatixApplication.apiClient.updateQueueMember(queueKey, update)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ requestQueue(queueKey) }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
        handleSubscription(disposable)
    }

    private fun removeMember(member: QueueMemberDTO) {
        val queueKey = mQueueEntityKey ?: return
        // The reload runs from the completion callback, not for any emitted value.
        val disposable = ValtatixApplication.apiClient.removeQueueMembers(queueKey, listOf(member))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) }, { requestQueue(queueKey) })
        handleSubscription(disposable)
    }

    private inner class MembersAdapter : RecyclerView.Adapter<MemberHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MemberHolder(MemberListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = members.size

        override fun onBindViewHolder(holder: MemberHolder, position: Int) {
            val member = members[position].member
            val editable = member.editable == true
            holder.binding.titleTextView.text = members[position].displayName
            holder.binding.avatarView.fetchAvatar(member.contact)
            // The checked state is set before this row's listener is attached, so binding does not
            // call setLoggedIn for this member.
            holder.binding.memberLoggedInToggle.setCheckedSilent(member.loggedIn == true)
            // Members whose editable is not true get a disabled toggle and no visible delete icon.
            holder.binding.memberLoggedInToggle.isEnabled = editable
            holder.binding.memberLoggedInToggle.setOnCheckedChangeListener { _, checked -> setLoggedIn(member, checked) }
            holder.binding.memberDeleteIcon.visibility = if (editable) View.VISIBLE else View.GONE
            holder.binding.memberDeleteIcon.setOnClickListener { removeMember(member) }
        }
    }

    private class MemberHolder(val binding: MemberListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
