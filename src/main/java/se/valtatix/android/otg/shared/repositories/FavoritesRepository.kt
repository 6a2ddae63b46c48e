/*
 * Exposes favorites operations as Flows built with Fetcher's tvxFlow, keeping a local data source
 * in step with a remote one. Reads come either from the local copy or from a remote fetch whose
 * result is first stored locally. Writes go to the remote side first and then mirror the outcome
 * locally.
 */
package se.valtatix.android.otg.shared.repositories

import kotlinx.coroutines.flow.Flow
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.util.RequestConfig

interface FavoritesRepository: Fetcher {
    suspend fun cachedFavorites() : Flow<List<FavoriteDTO>> {
        return tvxFlow {
            localDataSource.favorites
        }
    }

    suspend fun favorites(periodic: Boolean = false) : Flow<Pair<List<FavoriteDTO>, Fetcher.ResultType>> {
        // When periodic, 5000 is passed as the interval, otherwise -1; each emission pairs a
        // favorites list with the ResultType the lambda receives.
        return tvxFlow(
            interval = if(periodic) 5000 else -1,
            cache = {
                Pair(localDataSource.favorites, it)
            },
            request = {
                val config = RequestConfig(RequestConfig.RequestParam.CONTACT)
                val remoteFavorites = remoteDataSource.fetchFavorites(config)
                Pair(localDataSource.updateFavorites(config, remoteFavorites), it)
            }
        )
    }

    suspend fun addFavorite(item: Any) : Flow<FavoriteDTO?> {
        return tvxFlow {
            try {
                val newFavorite = remoteDataSource.createFavorite(item)
                localDataSource.updateFavorite(newFavorite)
            } catch (e : Exception) {
                null
            }
        }
    }

    suspend fun removeFavorite(favorite: FavoriteDTO): Flow<Boolean> {
        return tvxFlow {
            try {
                remoteDataSource.deleteFavorite(favorite)
                localDataSource.removeFavorite(favorite)
            } catch (e: Exception) {
                // An IllegalArgumentException from the remote side still removes the local copy
                if (e is IllegalArgumentException) {
                    localDataSource.removeFavorite(favorite)
                } else {
                    // Any other failure leaves the local copy in place and emits false.
                    false
                }
            }
        }
    }
}
