/*
 * Adds or removes a call action on a call record through the API model the caller passes in.
 * Implementers supply a Compose state holding a call record key.
 */
package se.valtatix.android.otg.shared.repositories

import androidx.compose.runtime.MutableState
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.api.APIModel
import se.valtatix.android.otg.shared.ktextensions.createAsUserAction
import se.valtatix.api.internal.dto.CallActionDTO
import se.valtatix.api.internal.entity.CallActionEntityKey
import se.valtatix.api.internal.entity.CallRecordEntityKey

interface CallActionRepository {
    val callRecordHandledLoading: MutableState<CallRecordEntityKey?>

    fun add(callRecordEntityKey: CallRecordEntityKey, remoteDataSource: APIModel): CallActionDTO {
        // The action is created as a user action for the logged-in extension, and the API's DTO is
        // returned to the caller.
        return remoteDataSource.addCallAction(callRecordEntityKey, createAsUserAction(ValtatixApplication.loggedInExtension))
    }

    fun remove(callRecordEntityKey: CallRecordEntityKey, callActionEntityKey: CallActionEntityKey, remoteDataSource: APIModel) {
        remoteDataSource.removeCallAction(callRecordEntityKey, callActionEntityKey)
    }
}
