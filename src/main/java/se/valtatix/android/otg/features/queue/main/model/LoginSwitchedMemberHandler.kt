/*
 * Success callback for switching login. It clears loginLoading and swaps the current user member
 * for the returned member in the stored queue's member list. Then it recomputes queue values.
 */
package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.api.internal.dto.QueueMemberDTO

internal class LoginSwitchedMemberHandler(private val viewModel: QueueMainViewModel) : (QueueMemberDTO) -> Unit {

    override fun invoke(member: QueueMemberDTO) {
        viewModel.loginLoading.value = false
        // If queueDTO or its member list is null, both edits are skipped, but setQueueValues still
        // runs.
        viewModel.queueDTO.value?.queueMembers?.remove(viewModel.queue.value.userMember.value)
        viewModel.queueDTO.value?.queueMembers?.add(member)

        viewModel.setQueueValues()
    }
}
