/*
 * Wraps the remote credential calls for the logged-in key in cold flows: listing polls every ten
 * seconds, while add and remove make one remote call per collection and emit once. The key is read
 * each time a flow runs, not when the function is called.
 */
package se.valtatix.android.otg.shared.repositories

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.slf4j.Logger
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.UserCredentialDTO

class UserCredentialsRepository(override val logger: Logger) : BaseRepository() {

    suspend fun getUserCredentials(): Flow<List<UserCredentialDTO>> = flow {
        // This loop has no exit of its own; it stops only when the collector cancels or a fetch
        // throws.
        while(true){
            val response = remoteDataSource.fetchUserCredentials(
                ValtatixApplication.loggedInKey
            )
            emit(response)
            delay(10000)
        }
    }

    suspend fun addUserCredential(userCredential: UserCredentialDTO): Flow<UserCredentialDTO> = flow {
        val response = remoteDataSource.addUserCredential(ValtatixApplication.loggedInKey, userCredential)
        emit(response)
    }

    suspend fun removeUserCredential(userCredential: UserCredentialDTO): Flow<Unit> = flow {
        remoteDataSource.removeUserCredential(ValtatixApplication.loggedInKey, userCredential)
        emit(Unit)
    }
}
