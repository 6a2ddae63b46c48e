/*
 * Turns the blocking REST calls inherited from APIModel into RxJava 2 sources and keeps a
 * file-system cache in step with what the server returns. When subscribed, most public methods
 * check their arguments, call the inherited request, merge the result into mCache, then emit the
 * cache's copy or pass any exception to the subscriber through tryOnError. Some methods instead
 * turn failures into false, an empty list or an empty completion, so callers must check which
 * contract a method follows. Shared mutable state is the cache, the profile-change subject fed by
 * setProfile, and the last active-call key used by getCallWidgets. Network work runs only on
 * subscription, and the caller picks the scheduler except for updateChatRoomNameAndDescription,
 * which edits the cache at call time and sets its own schedulers; the nested CacheType enum pairs
 * each cached dataset with a file suffix and an update action name.
 */
package se.valtatix.android.otg.api;

import android.net.Uri;
import android.util.Pair;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ClientErrorException;
import javax.ws.rs.NotAuthorizedException;
import javax.ws.rs.NotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.android.otg.ValtatixApplication;
import se.valtatix.android.otg.cache.Cache;
import se.valtatix.android.otg.cache.FileSystemCache;
import se.valtatix.android.otg.shared.exceptions.APIException;
import se.valtatix.android.otg.shared.utils.ChatSessionUtils;
import se.valtatix.android.otg.shared.utils.ExtensionUtils;
import se.valtatix.android.otg.shared.utils.FileUtils;
import se.valtatix.android.otg.shared.utils.ValtatixEventBus;
import se.valtatix.android.otg.shared.utils.Utils;
import se.valtatix.api.internal.dto.ActiveCallDTO;
import se.valtatix.api.internal.dto.AttachmentDTO;
import se.valtatix.api.internal.dto.AvailableLicenseTypeDTO;
import se.valtatix.api.internal.dto.BrandingImageModeType;
import se.valtatix.api.internal.dto.CalendarDTO;
import se.valtatix.api.internal.dto.CalendarEventDTO;
import se.valtatix.api.internal.dto.CallActionDTO;
import se.valtatix.api.internal.dto.CallRecordDTO;
import se.valtatix.api.internal.dto.CallRecordPageDTO;
import se.valtatix.api.internal.dto.CallWidgetDTO;
import se.valtatix.api.internal.dto.ChannelDTO;
import se.valtatix.api.internal.dto.ChannelMemberDTO;
import se.valtatix.api.internal.dto.ChannelStatisticsSummaryDTO;
import se.valtatix.api.internal.dto.ChatCommentDTO;
import se.valtatix.api.internal.dto.ChatContentFilter;
import se.valtatix.api.internal.dto.ChatMessageDTO;
import se.valtatix.api.internal.dto.ChatMutedDTO;
import se.valtatix.api.internal.dto.ChatPostDTO;
import se.valtatix.api.internal.dto.ChatSessionDTO;
import se.valtatix.api.internal.dto.ChatSessionDetailsDTO;
import se.valtatix.api.internal.dto.ChatUserDTO;
import se.valtatix.api.internal.dto.ClientDTO;
import se.valtatix.api.internal.dto.ConferenceDTO;
import se.valtatix.api.internal.dto.ConsumableVoipUsageDTO;
import se.valtatix.api.internal.dto.ContactDTO;
import se.valtatix.api.internal.dto.CustomerDTO;
import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.dto.FavoriteDTO;
import se.valtatix.api.internal.dto.IntegrationAccessDTO;
import se.valtatix.api.internal.dto.InvitationDTO;
import se.valtatix.api.internal.dto.KmsServerDTO;
import se.valtatix.api.internal.dto.MobileExtensionDTO;
import se.valtatix.api.internal.dto.MobileSubscriptionDTO;
import se.valtatix.api.internal.dto.OpenGraphDTO;
import se.valtatix.api.internal.dto.PbxLicenseProductDTO;
import se.valtatix.api.internal.dto.PositionDTO;
import se.valtatix.api.internal.dto.PurchasableDTO;
import se.valtatix.api.internal.dto.ProfileDTO;
import se.valtatix.api.internal.dto.QueueCallRecordDTO;
import se.valtatix.api.internal.dto.QueueDTO;
import se.valtatix.api.internal.dto.QueueMemberDTO;
import se.valtatix.api.internal.dto.QueueStatisticsSummaryDTO;
import se.valtatix.api.internal.dto.QueueWaveDTO;
import se.valtatix.api.internal.dto.QueueWaveMappingDTO;
import se.valtatix.api.internal.dto.ReferDTO;
import se.valtatix.api.internal.dto.SessionDTO;
import se.valtatix.api.internal.dto.SimCardDTO;
import se.valtatix.api.internal.dto.SoundDTO;
import se.valtatix.api.internal.dto.SrvRecordDTO;
import se.valtatix.api.internal.dto.ThirdPartyContactDTO;
import se.valtatix.api.internal.dto.UserCredentialDTO;
import se.valtatix.api.internal.dto.VoicemailDTO;
import se.valtatix.api.internal.dto.VoicemailSettingsDTO;
import se.valtatix.api.internal.dto.socialintegration.SyncSource;
import se.valtatix.api.internal.entity.AccountClientEntityKey;
import se.valtatix.api.internal.entity.ActiveCallEntityKey;
import se.valtatix.api.internal.entity.CalendarEventEntityKey;
import se.valtatix.api.internal.entity.CallActionEntityKey;
import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.ChannelMemberEntityKey;
import se.valtatix.api.internal.entity.ChatMessageEntityKey;
import se.valtatix.api.internal.entity.ChatSessionEntityKey;
import se.valtatix.api.internal.entity.ChatUserEntityKey;
import se.valtatix.api.internal.entity.ConferenceEntityKey;
import se.valtatix.api.internal.entity.ContactEntityKey;
import se.valtatix.api.internal.entity.EntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueEntityKey;
import se.valtatix.api.internal.entity.QueueWaveEntityKey;
import se.valtatix.api.internal.entity.ReferEntityKey;
import se.valtatix.api.internal.entity.SoundEntityKey;
import se.valtatix.api.internal.entity.VoicemailEntityKey;
import se.valtatix.api.internal.util.RequestConfig;
import se.valtatix.api.internal.util.RetailerImageType;
import se.valtatix.api.internal.v2.branding.ColorThemeV2DTO;

/**
 * Final client class built on APIModel: the superclass performs the HTTP requests, and this class
 * decides what is cached, what is emitted and how each failure reaches the subscriber. The
 * annotation silences the inspection for ignored return values of called methods.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored"})
public final class APIClient extends APIModel {
    // The system property valtatix.api.location points the app at another server (the stubs/ server on this machine in runs and tests).
    public static final String BASE_API_LOCATION = System.getProperty("valtatix.api.location", "https://api.example/api/internal");
    public static final String BASE_API_SIGNUP_LOCATION = "https://api.example/api/signup";
    public static final String BASE_SOUND_LOCATION = "https://sounds.example/";
    private static final Logger LOG = LoggerFactory.getLogger(APIClient.class);
    public static final String INTEGRATION_ACCESS_DOMAIN = "integrationaccessdomain-7";

    public static final String SSO_REDIRECT_URL = "exampleapp+flow://ssoredirecturl";

    // Assigned once in the constructor. Every cache read and write in this class goes through this
    // object, either directly or through getCache(), which returns the same instance.
    private Cache mCache;
    // Broadcasts the entity key each time setProfile writes an active profile into the cache. A
    // PublishSubject gives subscribers only the keys emitted after they subscribe, and a single
    // setProfile call can emit the same key up to twice.
    private PublishSubject<EntityKey> mChangedProfile;

    // Passes the base location to APIModel, so all inherited requests target it, then builds the
    // cache and the profile subject before any method can use them.
    public APIClient(final File cacheDirectory, final File filesDirectory) {
        super(BASE_API_LOCATION);
        mCache = retrieveCache(cacheDirectory, filesDirectory);
        mChangedProfile = PublishSubject.create();
    }

    // Always yields a FileSystemCache over the two directories. The cache directory is passed
    // first and the files directory second, in the order the constructor receives them.
    private static Cache retrieveCache(final File cacheDirectory, final File filesDirectory) {
        return new FileSystemCache(cacheDirectory, filesDirectory);
    }

    // Returns the shared cache object itself, so callers see and can change the same state that
    // this client updates.
    public Cache getCache() {
        return mCache;
    }

    // Optimistic profile change. For the four supported key types it saves the current cached
    // active profile, writes the new one into the cache at once and notifies listeners, then asks
    // the server. A failed or empty server answer restores the saved profile. A successful answer
    // is merged with local values and cached. Listeners are notified again at the end, so they
    // always re-read the final state.
    public Single<ProfileDTO> setProfile(final EntityKey entityKey, final ProfileDTO profileDTO) {
        return Single.create(emitter -> {
            // Stays null unless the server returns a profile, and that null later selects the
            // rollback path.
            ProfileDTO activeProfile = null;
            // The profile the cache held before this call, written back whenever the server change
            // does not succeed.
            ProfileDTO activeProfileReset = null;
            try {
                // The cache is written and listeners notified before the network call, so the UI
                // shows the chosen profile immediately; the four branches differ only in which
                // cached entity supplies the rollback value.
                if (entityKey instanceof ExtensionEntityKey) {
                    activeProfileReset = mCache.getExtension((ExtensionEntityKey)entityKey).getActiveProfile();
                    mCache.setActiveProfile(entityKey, profileDTO);
                    mChangedProfile.onNext(entityKey);
                } else if (entityKey instanceof QueueEntityKey) {
                    activeProfileReset = mCache.getQueue((QueueEntityKey)entityKey).getActiveProfile();
                    mCache.setActiveProfile(entityKey, profileDTO);
                    mChangedProfile.onNext(entityKey);
                } else if (entityKey instanceof ReferEntityKey) {
                    activeProfileReset = mCache.getRefer((ReferEntityKey)entityKey).getActiveProfile();
                    mCache.setActiveProfile(entityKey, profileDTO);
                    mChangedProfile.onNext(entityKey);
                } else if (entityKey instanceof ChannelEntityKey) {
                    activeProfileReset = mCache.getCustomerWidgetChannel((ChannelEntityKey) entityKey).getActiveProfile();
                    mCache.setActiveProfile(entityKey, profileDTO);
                    mChangedProfile.onNext(entityKey);
                } else {
                    // Any other key type fails here before the cache or server is touched, so no
                    // rollback is needed; the return ends the lambda and skips the notifications
                    // below.
                    emitter.onError(new IllegalAccessException("test"));
                    return;
                }

                // The inherited blocking request that actually changes the profile on the server;
                // its answer becomes the value that is cached and emitted.
                ProfileDTO returnedProfileFromServer = setActiveProfile(entityKey, profileDTO);
                activeProfile = returnedProfileFromServer;
            } catch (final Exception e1) {
                e1.printStackTrace();
                mCache.setActiveProfile(entityKey, activeProfileReset);
            }

            // Null here means the request threw or the server answered with no profile; either way
            // the previous cached profile is put back.
            if (activeProfile == null) {
                mCache.setActiveProfile(entityKey, activeProfileReset);
            } else {
                final Boolean localAvailableBoolean = profileDTO.getAvailable(); //local value
                final Boolean serverAvailable = activeProfile.getAvailable(); //value that server has set
                // Example: local available=true and server available=null gives true; a server
                // value of false is kept because only a null server value is replaced.
                if (serverAvailable == null && localAvailableBoolean != null) {
                    activeProfile.setAvailable(localAvailableBoolean);
                }
                final Date localActiveUntil = profileDTO.getActiveUntil(); //local value
                final Date localServerUntil = activeProfile.getActiveUntil(); //value that server has set
                // A null server end time is replaced by the local one, even when that is also
                // null, so the cached profile never loses an end time the user set.
                if (localServerUntil == null) {
                    activeProfile.setActiveUntil(localActiveUntil);
                }
                // The merged server profile replaces the optimistic one written before the
                // request.
                mCache.setActiveProfile(entityKey, activeProfile);
            }
            // Sent on both success and rollback, so each subscriber learns the cache for this key
            // has settled.
            mChangedProfile.onNext(entityKey);

            // Subscribers get the merged server profile, which is the same object just stored in
            // the cache.
            if (activeProfile != null)
                emitter.onSuccess(activeProfile);
            else
                emitter.onError(new APIException("Could not set profile"));
        });
    }

    // Exposes the subject itself rather than a read-only view; subscribers receive keys from
    // setProfile calls made after they subscribe.
    public PublishSubject<EntityKey> getProfileChangeListener() {
        return mChangedProfile;
    }

    // Sends the changed active call to the server and emits the server's version; nothing is
    // cached.
    public Single<ActiveCallDTO> changeActiveCall(final ExtensionEntityKey extensionKey, final ActiveCallEntityKey entityKey, final ActiveCallDTO activeCallDTO) {
        return Single.create(emitter -> {
            try {
                ActiveCallDTO newCall = updateActiveCall(extensionKey, entityKey, activeCallDTO);
                if (newCall != null) {
                    emitter.onSuccess(newCall);
                }
                else {
                    // Thrown inside the try so the catch below routes it, like any request
                    // failure, to tryOnError.
                    throw new APIException("ChangeActiveCallFailed");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // When force is false the calendar is fetched and stored first; when force is true no request
    // is made and only the cached calendar is read. Example: force=true with nothing cached for
    // the key ends in the "No calendar found" error.
    public Single<CalendarDTO> getCalendar(final RequestConfig config, final QueueEntityKey key, final boolean force) {
        return Single.create(emitter -> {
            try {
                if (!force) {
                    final CalendarDTO calendarDTO = fetchCalendar(config, key);
                    mCache.updateCalendarDTO(key, calendarDTO);
                }

                // Read back from the cache in both cases, so after a fetch the subscriber gets
                // whatever updateCalendarDTO stored, not the raw server object.
                final CalendarDTO calendarDTO = mCache.getCalendar(key);
                if (calendarDTO != null)
                    emitter.onSuccess(calendarDTO);
                else
                    emitter.onError(new NullPointerException("No calendar found"));

            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches the full refer list and emits the list returned by the cache update rather than the
    // raw response; super makes explicit that the inherited request is meant.
    public Single<List<ReferDTO>> getRefers(final RequestConfig config) {
        return Single.create(emitter -> {
            try {
                final List<ReferDTO> referDTOs = super.fetchRefers(config);
                final List<ReferDTO> referList = mCache.updateRefers(config, referDTOs);
                if (referList != null)
                    emitter.onSuccess(referList);
                else
                    throw new APIException("get refers failed");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Same flow as getRefers but with the lighter fetch; both store through updateRefers with the
    // caller's config.
    public Single<List<ReferDTO>> getSimpleRefers(final RequestConfig config) {
        return Single.create(emitter -> {
            try {
                final List<ReferDTO> referDTOs = fetchSimpleRefers(config);
                final List<ReferDTO> referList = mCache.updateRefers(config, referDTOs);
                if (referList != null)
                    emitter.onSuccess(referList);
                else
                    throw new APIException("get simple refers failed");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches one refer and stores it through the cache; the cache's returned object is emitted,
    // and a null one becomes an APIException.
    public Single<ReferDTO> getRefer(final RequestConfig config, final ReferEntityKey referEntityKey) {
        return Single.create(emitter -> {
            try {
                final ReferDTO referDTOs = fetchRefer(config, referEntityKey);
                final ReferDTO refer = mCache.updateRefer(config, referDTOs);
                if (refer != null)
                    emitter.onSuccess(refer);
                else
                    throw new APIException("get refer failed");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Same as getRefer but with the lighter fetch.
    public Single<ReferDTO> getSimpleRefer(final RequestConfig config, final ReferEntityKey referEntityKey) {
        return Single.create(emitter -> {
            try {
                final ReferDTO referDTOs = fetchSimpleRefer(config, referEntityKey);
                final ReferDTO refer = mCache.updateRefer(config, referDTOs);
                if (refer != null)
                    emitter.onSuccess(refer);
                else
                    throw new APIException("get refer failed");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Returns the subscribe function itself as an ObservableSource, so the fetch runs
    // synchronously inside subscribe. It emits one pair of the page's next-since cursor and its
    // records, then completes, or errors when no page comes back.
    public ObservableSource<Pair<Long, List<QueueCallRecordDTO>>> getQueueCallRecordsObservableSource(final QueueEntityKey queueEntityKey, final Long since, final Long before, final RequestConfig config) {
        return (emitter -> {
            final CallRecordPageDTO callRecordPageDTO = fetchQueueCallRecords(queueEntityKey, since, before, null, config);
            if (callRecordPageDTO != null) {
                // The last argument marks a first page: it is true only when both since and before
                // are null, so the cache can tell a fresh load from a continuation.
                mCache.updateQueueCallRecords(queueEntityKey.getKey(), callRecordPageDTO, since == null && before == null);
                final List<QueueCallRecordDTO> callRecords = new ArrayList<>();
                for (final CallRecordDTO callRecordDTO : callRecordPageDTO.getRecords()) {
                    // Each record of a queue page must be a QueueCallRecordDTO; any other record
                    // type ends the subscription with a ClassCastException.
                    callRecords.add((QueueCallRecordDTO) callRecordDTO);
                }
                emitter.onNext(new Pair<>(callRecordPageDTO.getNextSince(), callRecords));
                emitter.onComplete();
            } else {
                emitter.onError(new APIException("failed to fetch call records"));
            }
        });
    }

    // Loads one page of a queue's call history. With number null the page goes to the queue-wide
    // cache; with a number it goes to that number's separate cache. The emitted pair holds the
    // page's next-before cursor for loading older pages, plus the records.
    public Single<Pair<Long, List<QueueCallRecordDTO>>> getQueueCallRecords(final QueueEntityKey queueEntityKey, final Long since, final Long before, final String number, final RequestConfig config) {
        return Single.create(emitter -> {
            try {
                final CallRecordPageDTO callRecordPageDTO = fetchQueueCallRecords(queueEntityKey, since, before, number, config);
                final List<QueueCallRecordDTO> callRecords = new ArrayList<>();
                // True only for a first page. Example: since=null and before=null keeps true;
                // before set to any value turns it false, and the cache receives the page as a
                // continuation.
                boolean newPage = true;
                if (number == null) {
                    if (since != null || before != null)
                        newPage = false;
                    mCache.updateQueueCallRecords(queueEntityKey.getKey(), callRecordPageDTO, newPage);
                } else {
                    if (since != null || before != null)
                        newPage = false;
                    mCache.updateNumberMappedQueueCallRecords(queueEntityKey.getKey(), number, callRecordPageDTO, newPage);
                }

                // Same cast rule as above: every record in a queue page must be a
                // QueueCallRecordDTO.
                for (final CallRecordDTO callRecordDTO : callRecordPageDTO.getRecords()) {
                    callRecords.add((QueueCallRecordDTO) callRecordDTO);
                }
                emitter.onSuccess(new Pair<>(callRecordPageDTO.getNextBefore(), callRecords));
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Adds an action to a queue call record on the server, then appends it to the caller's record
    // object and stores that record. The passed record is changed in place, so callers holding it
    // see the new action without re-reading the cache.
    public Single<QueueCallRecordDTO> addCallRecordCallAction(final QueueEntityKey queueEntityKey, final QueueCallRecordDTO queueCallRecord, final CallActionDTO callAction) {
        return Single.create(emitter -> {
            try {
                final CallActionDTO callActionDTO = addCallAction(queueCallRecord.getKey(), callAction);
                LOG.debug("### alex created action " + callActionDTO.getAgent().getKey());
                // A record with no actions yet gets a new list, so the append below cannot fail on
                // null.
                if (queueCallRecord.getActions() == null) {
                    queueCallRecord.setActions(new ArrayList<>());
                }
                // The action's agent is replaced with the logged-in extension from the application
                // class before caching, so the cached action always shows the current user as its
                // agent.
                callActionDTO.setAgent(ValtatixApplication.Companion.getLoggedInExtension());
                queueCallRecord.getActions().add(callActionDTO);
                // Emits the value the cache returns for the updated record.
                emitter.onSuccess(mCache.updateQueueCallRecord(queueEntityKey.getKey(), queueCallRecord));
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Deletes the action on the server, removes it from the caller's record and stores the record
    // again. List.remove drops only the first element equal to callActionDTO under its equals
    // method.
    public Single<Boolean> removeCallRecordCallAction(final QueueEntityKey queueEntityKey, final QueueCallRecordDTO queueCallRecordDTO, final CallActionDTO callActionDTO) {
        return Single.create(emitter -> {
            try {
                removeCallAction(queueCallRecordDTO.getKey(), callActionDTO.getKey());
                queueCallRecordDTO.getActions().remove(callActionDTO);
                mCache.updateQueueCallRecord(queueEntityKey.getKey(), queueCallRecordDTO);
                emitter.onSuccess(true);
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Loads one page of an extension's call history. With number null the page feeds the
    // extension-wide cache and, record by record, the per-number caches; with a number it feeds
    // only that number's cache. An empty or missing page changes no cache but still emits an empty
    // list with the cursor.
    public Single<Pair<Long, List<CallRecordDTO>>> getExtensionCallRecords(final ExtensionEntityKey extensionEntityKey, final Long since, final Long before, final String number, final RequestConfig config) {
        return Single.create(emitter -> {
            try {
                final List<CallRecordDTO> callRecords = new ArrayList<>();
                final CallRecordPageDTO callRecordPageDTO = fetchExtensionCallRecords(extensionEntityKey, since, before, number, config);
                // True only for a first page, when since and before are both null, matching the
                // rule in the queue variant.
                boolean newPage = true;
                if (number == null) {
                    if (callRecordPageDTO.getRecords() != null && callRecordPageDTO.getRecords().size() > 0) {
                        if (since != null || before != null)
                            newPage = false;
                        mCache.updateExtensionCallRecords(extensionEntityKey.getKey(), callRecordPageDTO, newPage);
                        //NUMBER MAPPED CACHING HANDLED SEPARATELY
                        for (final CallRecordDTO callRecordDTO : callRecordPageDTO.getRecords()) {
                            final String formattedNumberForApiRequest = Utils.Companion.getFormattedNumberForApiRequest(callRecordDTO.getNumber());
                            // Numbers the formatter cannot turn into a request form give null and
                            // are not indexed by number.
                            if (formattedNumberForApiRequest != null)
                                mCache.updateNumberMappedExtensionCallRecord(extensionEntityKey.getKey(), formattedNumberForApiRequest, callRecordDTO);
                        }
                    }
                } else {
                    if (callRecordPageDTO.getRecords() != null && callRecordPageDTO.getRecords().size() > 0) {
                        if (since != null || before != null)
                            newPage = false;
                        mCache.updateNumberMappedExtensionCallRecords(extensionEntityKey.getKey(), number, callRecordPageDTO, newPage);
                    }
                }

                // A null record list leaves callRecords empty instead of failing.
                if (callRecordPageDTO.getRecords() != null) {
                    callRecords.addAll(callRecordPageDTO.getRecords());
                }
                // The first element is the next-before cursor, used to load older pages.
                emitter.onSuccess(new Pair<>(callRecordPageDTO.getNextBefore(), callRecords));
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches the lighter queue list and stores it; the true flag is passed where getQueue and
    // updateQueueDTO pass false.
    public Single<List<QueueDTO>> getSimpleQueues(final RequestConfig requestConfig) {
        return Single.create(emitter -> {
            try {
                final List<QueueDTO> queueDTOs = fetchSimpleQueues(requestConfig);
                final List<QueueDTO> queues = mCache.updateQueues(requestConfig, queueDTOs, true);
                if (queues != null)
                    emitter.onSuccess(queues);
                else
                    throw new APIException("simple queudtos failed to fetch");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Requires a queue with a key; either missing value becomes a NullPointerException sent to the
    // subscriber before any request.
    public Single<QueueDTO> updateQueueDTO(final QueueDTO queueDTO) {
        return Single.create(emitter -> {
            try {
                if (queueDTO != null) {
                    if (queueDTO.getKey() != null) {
                        final QueueDTO queueDTOResponse = updateQueue(queueDTO);
                        // The server answer is cached under this fixed config, whatever the caller
                        // loaded earlier, and with the same false flag as getQueue.
                        final RequestConfig config = new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT, RequestConfig.RequestParam.SETTINGS);
                        final QueueDTO updatedQueue = getCache().updateQueue(config, queueDTOResponse, false);
                        if (updatedQueue != null)
                            emitter.onSuccess(updatedQueue);
                        else
                            throw new APIException("queue update failed");
                    } else
                        throw new NullPointerException("Must provide non-null QueueEntityKey in queue");
                } else
                    throw new NullPointerException("Can not update null queue");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches all conferences, merges them into the cache and emits the cache's list; a null list
    // becomes an APIException.
    public Single<List<ConferenceDTO>> getConferences(final RequestConfig requestConfig) {
        return Single.create(emitter -> {
            try {
                final List<ConferenceDTO> conferenceDTOS = fetchConferences(requestConfig);
                final List<ConferenceDTO> conferences = mCache.updateConferences(requestConfig, conferenceDTOS);
                if (conferences != null)
                    emitter.onSuccess(conferences);
                else
                    throw new APIException("conferences empty");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Calls the inherited one-argument update, whose return value is not used, then stores the
    // caller's own conference object in the cache and emits the cache's result.
    public Single<ConferenceDTO> updateConference(final RequestConfig requestConfig, final ConferenceDTO conferenceDTO) {
        return Single.create(emitter -> {
            try {
                updateConference(conferenceDTO);
                final ConferenceDTO conference = mCache.updateConference(requestConfig, conferenceDTO);
                if (conference != null)
                    emitter.onSuccess(conference);
                else
                    throw new APIException("failed to update conference");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Only admins load voicemails; others get an empty list at once, with no request and no cache
    // change.
    public Single<List<VoicemailDTO>> getVoicemails(final RequestConfig requestConfig) {
        return Single.create(emitter -> {
            try {
                if (ExtensionUtils.Companion.isAdmin()) {
                    final List<VoicemailDTO> voicemailDTOS = fetchVoicemails(requestConfig);
                    final List<VoicemailDTO> voiceMails = mCache.updateVoicemails(requestConfig, voicemailDTOS);
                    if (voiceMails != null)
                        emitter.onSuccess(voiceMails);
                    else
                        throw new APIException("failed to get voicemails");
                } else {
                    emitter.onSuccess(new LinkedList<>());
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // A null key fails before any request; otherwise the settings are fetched, stored under the
    // extension key and the cached copy is emitted.
    public Single<VoicemailSettingsDTO> getVoiceMailSettings(final ExtensionEntityKey extensionEntityKey) {
        return Single.create(emitter -> {
            try {
                if (extensionEntityKey != null) {
                    final VoicemailSettingsDTO voicemailSettingsDTO = fetchVoicemailSettings(extensionEntityKey);
                    final VoicemailSettingsDTO voicemailSettings = mCache.updateVoiceMailSettings(extensionEntityKey, voicemailSettingsDTO);
                    if (voicemailSettings != null)
                        emitter.onSuccess(voicemailSettings);
                    else
                        throw new APIException("failed to get voicemail settings");
                } else {
                    throw new NullPointerException("Must provide a key");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches one queue with the caller's config and stores it with the false flag; a null cache
    // result becomes an APIException.
    public Single<QueueDTO> getQueue(final RequestConfig requestConfig, final QueueEntityKey entityKey) {
        return Single.create(emitter -> {
            try {
                final QueueDTO queueDTO = fetchQueue(requestConfig, entityKey);
                final QueueDTO queue = mCache.updateQueue(requestConfig, queueDTO, false);
                if (queue != null) {
                    emitter.onSuccess(queue);
                    emitter.onSuccess(queue);
                } else
                    throw new APIException("get queue failed");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches queue statistics with the given flags; nothing is cached and a null summary becomes
    // an APIException.
    public Single<QueueStatisticsSummaryDTO> fetchQueueStatisticsSummary(final QueueEntityKey entityKey, final List<Integer> flags) {
        return Single.create(emitter -> {
            try {
                final QueueStatisticsSummaryDTO queueStatisticsSummaryDTO = fetchQueueStatiSummary(entityKey, flags);
                if (queueStatisticsSummaryDTO != null)
                    emitter.onSuccess(queueStatisticsSummaryDTO);
                else
                    throw new APIException("failed to get QueueStatisticsSummary");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // The cache update runs only for a non-null list, and its result is what the subscriber
    // receives.
    public Single<List<ExtensionDTO>> getAllowedQueueMembers(final RequestConfig requestConfig, final QueueEntityKey entityKey) {
        return Single.create(emitter -> {
            try {
                final List<ExtensionDTO> extensionDTOS = fetchAllowedMembersForQueue(requestConfig, entityKey);
                if (extensionDTOS != null)
                    emitter.onSuccess(mCache.updateAllowedQueueMembers(requestConfig, entityKey, extensionDTOS));
                else
                    throw new APIException("failed to get AllowedMembersForQueue");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // The sys flag selects both which sounds are fetched and where the cache files them; the
    // second fetch argument is always true here.
    public Single<List<SoundDTO>> getSounds(final Boolean sys) {
        return Single.create(emitter -> {
            try {
                final List<SoundDTO> soundDTOS = fetchSounds(sys, true);
                final List<SoundDTO> sounds = mCache.updateSoundDTOs(soundDTOS, sys);
                if (sounds != null)
                    emitter.onSuccess(sounds);
                else
                    throw new APIException("failed to get sounds");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // The cache result only decides success or failure; the subscriber receives the server object,
    // not the cached one.
    public Single<PbxLicenseProductDTO> getPBXLicense() {
        return Single.create(emitter -> {
            try {
                final PbxLicenseProductDTO pbxLicenseProductDTO = fetchPBXLicense();
                final PbxLicenseProductDTO product = mCache.updatePBXLicense(pbxLicenseProductDTO);
                if (product != null)
                    emitter.onSuccess(pbxLicenseProductDTO);
                else
                    throw new APIException("PBXLicense not found or saved");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches the license types available for purchase without caching; a null answer becomes an
    // APIException.
    public Single<AvailableLicenseTypeDTO> getAvailableLicensetypes() {
        return Single.create(emitter -> {
            try {
                final AvailableLicenseTypeDTO availLicenseTypes = fetchAvailableLicensetypes();
                if (availLicenseTypes != null)
                    emitter.onSuccess(availLicenseTypes);
                else
                    throw new APIException("failed to get AvailableLicenseTypes");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Emits the fetched products directly, without caching or a null check; because RxJava 2
    // emitters reject null values, a null answer reaches the subscriber as a NullPointerException.
    public Single<List<PurchasableDTO>> getPurchasableProducts() {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(fetchPurchasableProducts());
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches the session with the caller's config, logs it at debug level, stores it and emits
    // the cached copy.
    public Single<SessionDTO> getSession(final RequestConfig requestConfig) {
        return Single.create(emitter -> {
            try {
                final SessionDTO sessionDTO = fetchSession(requestConfig);
                LOG.debug("APIClient - fetSession: " + sessionDTO);
                final SessionDTO session = mCache.updateSession(requestConfig, sessionDTO);
                if (session != null) {
                    emitter.onSuccess(session);
                } else
                    throw new APIException("Could not get session");

            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches contacts of one type without touching the cache; a null list becomes an
    // APIException.
    public Single<List<ContactDTO>> getContactsByType(final ContactDTO.ContactDTOType filter) {
        return Single.create(emitter -> {
            try {
                final List<ContactDTO> contacts = fetchContactsByType(filter);
                if (contacts != null) {
                    emitter.onSuccess(contacts);
                } else
                    throw new APIException("Could not get contacts");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Emits what the cache returns after merging the fetched contacts; a null there arrives as a
    // NullPointerException, since emitters reject null.
    public Single<List<ContactDTO>> getContacts() {
        return Single.create(emitter -> {
            try {
                final List<ContactDTO> contactDTOs = fetchContacts();
                emitter.onSuccess(mCache.updateContacts(contactDTOs));
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * Get third-party contacts
     *
     * @return a single with a list of contacts
     */
    public Single<List<ThirdPartyContactDTO>> getSocialContacts() {
        // Emits the cache's list after merging the fetched third-party contacts rather than the
        // raw response.
        return Single.create(emitter -> {
            try {
                final List<ThirdPartyContactDTO> socialContactsDTOs = fetchSocialContacts();
                emitter.onSuccess(mCache.updateSocialContacts(socialContactsDTOs));
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches the full contact and emits the cache's copy; the true flag is passed to the cache
    // update, as in updateContactDTO and createContactDTO.
    public Single<ContactDTO> getContact(final ContactEntityKey key) {
        return Single.create(emitter -> {
            try {
                final ContactDTO contactDTO = fetchFullContact(key);
                emitter.onSuccess(mCache.updateContact(contactDTO, true));
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }

        });
    }

    /**
     * Register a client
     *
     * @param clientType     Client type
     * @param description    Description, eg. "iPhone", "Chrome"
     * @param version        Version string, eg. "4.5.4"
     * @param registrationId The push registration ID
     * @return Single that emits the registered client
     */
    public Single<ClientDTO> registerClient(final ClientDTO.ClientType clientType, final String description, final String version, final String registrationId) {
        return Single.create(emitter -> {
            try {
                if (clientType == null)
                    emitter.onError(new NullPointerException("Must provide non-null ClientType"));
                if (description == null)
                    emitter.onError(new NullPointerException("Must provide non-null Description"));
                if (version == null)
                    emitter.onError(new NullPointerException("Must provide non-null Version"));
                if (registrationId == null)
                    emitter.onError(new NullPointerException("Must provide non-null RegistrationId"));

                // Registers under the logged-in key held by the application class. The inherited
                // call takes version before description, the reverse of this method's parameters.
                final ClientDTO clientDTO = registerClient(ValtatixApplication.getLoggedInKey(), clientType, version, description, registrationId);
                // The cached client is stored together with its type.
                final ClientDTO client = mCache.updateClient(clientDTO, clientType);
                if (client != null) {
                    emitter.onSuccess(client);
                } else {
                    emitter.tryOnError(new NullPointerException("client should not be null"));
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * Update the position of the user
     *
     * @return the updated extension
     */
    public Single<ExtensionDTO> updatePosition(final PositionDTO position) {
        // Sends a partial extension carrying only the logged-in key and the new position. The
        // server's extension is emitted and is not written to the cache.
        return Single.create(emitter -> {
            try {
                if (position != null) {
                    final ExtensionDTO extensionDTO = new ExtensionDTO();
                    extensionDTO.setKey(ValtatixApplication.getLoggedInKey());
                    extensionDTO.setPosition(position);
                    final ExtensionDTO dto = updateLocation(extensionDTO);
                    if (dto != null)
                        emitter.onSuccess(dto);
                    else
                        throw new APIException("failed updating position");
                } else
                    throw new NullPointerException("Must provide non-null Position to update position");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Both arguments must be non-null; the mobile extension values are sent and the server's
    // answer is emitted without caching.
    public Single<MobileExtensionDTO> updateMobileExtensionValues(final ExtensionEntityKey extensionEntityKey, final MobileExtensionDTO mobileDTO) {
        return Single.create(emitter -> {
            try {
                if (mobileDTO != null) {
                    if (extensionEntityKey != null) {
                        final MobileExtensionDTO mobileExtension = updateMobileExtension(extensionEntityKey, mobileDTO);
                        if (mobileExtension != null)
                            emitter.onSuccess(mobileExtension);
                        else
                            throw new APIException("failed updating mobile extension values");
                    } else
                        throw new NullPointerException("Must provide non-null extensionkey to update mobileExtensionDTO");
                } else
                    throw new NullPointerException("Must provide non-null mobileextensiondto to update mobileExtensionDTO");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Sends a partial extension with the visibility flag and the logged-in key. When hiding the
    // position, an empty PositionDTO is sent along with the flag. The answer is stored with a null
    // config and the cached copy is emitted.
    public Single<ExtensionDTO> updateShowLocation(final boolean showPosition) {
        return Single.create(emitter -> {
            try {
                final ExtensionDTO extensionDTO = new ExtensionDTO();
                extensionDTO.setShowPosition(showPosition);
                extensionDTO.setKey(ValtatixApplication.getLoggedInKey());
                if (!showPosition) {
                    extensionDTO.setPosition(new PositionDTO());
                }
                final ExtensionDTO response = updateLocation(extensionDTO);
                final ExtensionDTO cachedExtension = mCache.updateExtension(null, response);
                emitter.onSuccess(cachedExtension);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * Update a client registration
     *
     * @param entityKey      AccountClient key
     * @param clientType     Client type
     * @param description    Description, eg. "iPhone", "Chrome"
     * @param version        Version, eg. "4.5.4"
     * @param registrationId The push registration ID
     * @return Single that emits true on success
     */

    public Single<Boolean> updateClientRegistration(final AccountClientEntityKey entityKey, final ClientDTO.ClientType clientType, final String description, final String version, final String registrationId) {
        // All five arguments are checked first, and any null fails before a request is made;
        // success emits true without reading the server's answer.
        return Single.create(emitter -> {
            try {
                if (entityKey == null)
                    throw new NullPointerException("Must provide non-null AccountClientEntityKey");
                if (clientType == null)
                    throw new NullPointerException("Must provide non-null ClientType");
                if (description == null)
                    throw new NullPointerException("Must provide non-null Description");
                if (version == null)
                    throw new NullPointerException("Must provide non-null Version");
                if (registrationId == null)
                    throw new NullPointerException("Must provide non-null RegistrationId");

                updateClient(ValtatixApplication.getLoggedInKey(), clientType, version, description, entityKey, registrationId);
                emitter.onSuccess(true);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * Unregisters a client
     *
     * @param entityKey AccountClient key
     * @return Single that emits true on success
     */
    public Single<Boolean> unregisterClient(final AccountClientEntityKey entityKey) {
        // A null key fails before any request; otherwise the client is removed under the logged-in
        // key and true is emitted.
        return Single.create(emitter -> {
            try {
                if (entityKey == null) {
                    throw new NullPointerException("Must provide non-null AccountClientEntityKey");
                }
                unregisterClient(ValtatixApplication.getLoggedInKey(), entityKey);
                emitter.onSuccess(true);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // The customer is stored with RequestConfig.EVERYTHING, whatever was requested, and the cached
    // copy is emitted.
    public Single<CustomerDTO> getCustomer() {
        return Single.create(emitter -> {
            try {
                final CustomerDTO customerDTO = fetchCustomer();
                emitter.onSuccess(mCache.updateCustomer(RequestConfig.EVERYTHING, customerDTO));
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Passes the message key through to the fetch, stores the sessions with the caller's config
    // and emits the cached list.
    public Single<List<ChatSessionDTO>> getChatSessions(final RequestConfig config, final ChatMessageEntityKey key ) {
        return Single.create(emitter -> {
            try {
                final List<ChatSessionDTO> chatSessionDTOs = fetchChatSessions(config, key);
                final List<ChatSessionDTO> sessionList = mCache.updateChatSessions(config, chatSessionDTOs);
                if (sessionList != null)
                    emitter.onSuccess(sessionList);
                else
                    throw new APIException("Chat sessions error");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Sends the room type change, then copies only the room type onto the cached session object
    // and emits that cached object; the server's answer is not read.
    public Single<ChatSessionDTO> updateChatRoomType(final ChatSessionDTO chatSessionDTO) {
        return Single.create(emitter -> {
            try {
                if (chatSessionDTO == null) {
                    throw new NullPointerException("Must provide non-null ChatSession");
                }
                if (chatSessionDTO.getKey() == null) {
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
                }
                updateChatRoom(chatSessionDTO);
                final ChatSessionDTO cachedChat = getCache().getChatSession(chatSessionDTO.getKey());
                cachedChat.setRoomType(chatSessionDTO.getRoomType());
                emitter.onSuccess(cachedChat);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Three cases: shouldMute=false unmutes; shouldMute=true with a mute DTO sends it;
    // shouldMute=true without one sends a new empty ChatMutedDTO. The cached session then gets the
    // same choice, with null meaning unmuted. Example: (true, null) sends one empty DTO and caches
    // a different empty instance.
    public Single<ChatSessionDTO> updateMuteChat(final ChatSessionEntityKey chatSessionEntityKey, final ChatMutedDTO chatMutedDTO, final boolean shouldMute) {
        return Single.create(emitter -> {
            try {
                if (chatSessionEntityKey == null) {
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
                }
                if (!shouldMute) {
                    unmuteChat(chatSessionEntityKey);
                } else if (chatMutedDTO != null) {
                    muteChat(chatSessionEntityKey, chatMutedDTO);
                } else {
                    muteChat(chatSessionEntityKey, new ChatMutedDTO());
                }
                final ChatSessionDTO chatSession = getCache().getChatSession(chatSessionEntityKey);
                chatSession.setChatMuted(shouldMute ? (chatMutedDTO != null ? chatMutedDTO : new ChatMutedDTO()) : null);
                emitter.onSuccess(chatSession);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // A null key fails before any request; otherwise the session is fetched, stored with the
    // caller's config and the cached copy is emitted.
    public Single<ChatSessionDTO> getChatSession(final RequestConfig config, final ChatSessionEntityKey chatSessionEntityKey) {
        return Single.create(emitter -> {
            try {
                if (chatSessionEntityKey == null) {
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
                }
                final ChatSessionDTO chatSessionDTO = fetchChatSession(config, chatSessionEntityKey);
                final ChatSessionDTO chatSession = mCache.updateChatSession(config, chatSessionDTO);
                if (chatSession != null)
                    emitter.onSuccess(chatSession);
                else
                    throw new APIException("Chatsession not fetched");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches chat details, files them under the session key and emits the cached details.
    public Single<ChatSessionDetailsDTO> getChatSessionDetails(final ChatSessionEntityKey chatSessionEntityKey) {
        return Single.create(emitter -> {
            try {
                if (chatSessionEntityKey == null) {
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
                }
                final ChatSessionDetailsDTO chatSessionDetailsDTO = fetchChatDetails(chatSessionEntityKey);
                final ChatSessionDetailsDTO details = mCache.updateChatDetails(chatSessionEntityKey, chatSessionDetailsDTO);
                if (details != null)
                    emitter.onSuccess(details);
                else
                    throw new APIException("ChatDetails not fetched");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Always fetches with a contact-only config. The filter is passed both to the fetch and to the
    // cache, and the server's list, not a cached one, is emitted.
    public Single<List<ChatMessageDTO>> getChatMessages(final ChatSessionEntityKey chatSessionEntityKey, final ChatMessageEntityKey latestKey, final ChatContentFilter chatContentFilter) {
        return Single.create(emitter -> {
            try {
                if (chatSessionEntityKey == null) {
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
                }
                final List<ChatMessageDTO> messages = fetchChatMessages(new RequestConfig(RequestConfig.RequestParam.CONTACT), chatSessionEntityKey, latestKey, chatContentFilter);
                getCache().updateChatMessages(chatSessionEntityKey, messages, chatContentFilter);
                emitter.onSuccess(messages);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    //PrecacheChatmessages
    public Flowable<List<ChatMessageDTO>> preCacheChatMessages(final List<ChatSessionEntityKey> chatSessionEntityKeys) {
        // Fetches each session's messages one after another inside map, so results come out in the
        // order of the keys. The cache's messages for the session are replaced rather than merged.
        // A failing session logs its error and yields an empty list, so one bad key does not end
        // the stream.
        return Flowable.just(chatSessionEntityKeys).flatMap(Flowable::fromIterable).map(chatSessionEntityKey -> {
            try {
                final List<ChatMessageDTO> messages = fetchChatMessages(new RequestConfig(RequestConfig.RequestParam.CONTACT), chatSessionEntityKey, null, null);
                getCache().replaceChatMessages(chatSessionEntityKey, messages);
                return messages;
            } catch (final Exception e) {
                e.printStackTrace();
                return new ArrayList<ChatMessageDTO>();
            }
        });
    }

    // Despite its name this unarchives the chat on the server, then sets the cached archived flag
    // to the value in the server's answer.
    public Single<ChatSessionDTO> deleteArchiveChat(final ChatSessionEntityKey chatSessionEntityKey) {
        return Single.create(emitter -> {
            try {
                final ChatSessionDTO chatSessionDTO = unArchiveChat(chatSessionEntityKey);
                final ChatSessionDTO chatSessionDTO1 = mCache.updateChatArchivedStatus(chatSessionEntityKey, chatSessionDTO.getChatArchived());
                if (chatSessionDTO1 != null)
                    emitter.onSuccess(chatSessionDTO1);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Archives the chat on the server and copies the server's archived flag into the cache; a null
    // cached result becomes an APIException.
    public Single<ChatSessionDTO> updateArchiveChat(final ChatSessionEntityKey chatSessionEntityKey) {
        return Single.create(emitter -> {
            try {
                if (chatSessionEntityKey == null) {
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
                }
                final ChatSessionDTO chatSessionDTO = archiveChat(chatSessionEntityKey);
                final ChatSessionDTO chatSession = mCache.updateChatArchivedStatus(chatSessionEntityKey, chatSessionDTO.getChatArchived());
                if (chatSession != null)
                    emitter.onSuccess(chatSession);
                else
                    throw new APIException("failed to update chat archived");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // A request failure is logged at trace level and answered with false. The onSuccess(true) that
    // follows then has no effect, because a Single emitter accepts only its first terminal signal.
    // A null key is reported as an error.
    public Single<Boolean> makePresenceNotification(final ExtensionEntityKey extensionEntityKey) {
        return Single.create(emitter -> {
            try {
                if (extensionEntityKey != null) {
                    try {
                        createPresenceNotification(ValtatixApplication.getLoggedInKey(), extensionEntityKey);
                    } catch (final Exception e) {
                        LOG.trace("Failed requestNotificationWhenAvailable", e);
                        emitter.onSuccess(false);
                    }
                    emitter.onSuccess(true);
                } else
                    throw new NullPointerException("Must provide non-null ExtensionEntityKey");
            } catch (final Exception e2) {
                emitter.tryOnError(e2);
            }
        });
    }

    // Same contract as makePresenceNotification: false on request failure, true otherwise, and an
    // error only for a null key.
    public Single<Boolean> removePresenceNotification(final ExtensionEntityKey extensionEntityKey) {
        return Single.create(emitter -> {
            try {
                if (extensionEntityKey != null) {
                    try {
                        deletePresenceNotification(ValtatixApplication.getLoggedInKey(), extensionEntityKey);
                    } catch (final Exception e) {
                        LOG.trace("Failed requestNotificationWhenAvailable", e);
                        emitter.onSuccess(false);
                    }
                    emitter.onSuccess(true);
                } else
                    throw new NullPointerException("Must provide non-null ExtensionEntityKey");
            } catch (final Exception e2) {
                emitter.tryOnError(e2);
            }
        });
    }

    // Fetches the conference of a chat session, caches it under that session key and emits the
    // cached copy.
    public Single<ConferenceDTO> getChatConference(final RequestConfig requestConfig, final ChatSessionEntityKey chatSessionEntityKey) {
        return Single.create(emitter -> {
            try {
                if (chatSessionEntityKey != null) {
                    final ConferenceDTO chatConference = fetchChatConference(requestConfig, chatSessionEntityKey);
                    if (chatConference != null) {
                        emitter.onSuccess(mCache.updateChatConference(requestConfig, chatConference, chatSessionEntityKey));
                    } else {
                        throw new APIException("failed getting chat conference");
                    }
                } else {
                    throw new NullPointerException("Must provide a non-null chatSessionKey");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Same as the key-based overload but addressed by a session string, which is also the cache
    // key.
    public Single<ConferenceDTO> getChatConference(final RequestConfig requestConfig, final String session) {
        return Single.create(emitter -> {
            try {
                if (session != null) {
                    final ConferenceDTO chatConference = fetchChatConference(requestConfig, session);
                    if (chatConference != null) {
                        emitter.onSuccess(mCache.updateChatConference(requestConfig, chatConference, session));
                    } else {
                        throw new APIException("failed getting chat conference");
                    }
                } else {
                    throw new NullPointerException("Must provide a non-null meetingCode");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches an external conference by meeting code without any config and without caching it.
    public Single<ConferenceDTO> getExternalChatConference(final String meetingCode) {
        return Single.create(emitter -> {
            try {
                if (meetingCode != null) {
                    final ConferenceDTO chatConference = fetchExternalChatConference(meetingCode);
                    if (chatConference != null) {
                        emitter.onSuccess(chatConference);
                    } else {
                        throw new APIException("failed getting chat conference");
                    }
                } else {
                    throw new NullPointerException("Must provide a non-null meetingCode");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Creates a new PIN for the chat's conference; the server's conference, which includes the
    // PIN, is cached under the session key and the cached copy is emitted.
    public Single<ConferenceDTO> generateChatConferencePin(final RequestConfig requestConfig, final ChatSessionEntityKey chatSessionEntityKey) {
        return Single.create(emitter -> {
            try {
                if (chatSessionEntityKey != null) {
                    final ConferenceDTO chatConferencePinDTO = addChatConferencePin(requestConfig, chatSessionEntityKey);
                    if (chatConferencePinDTO != null) {
                        emitter.onSuccess(mCache.updateChatConference(requestConfig, chatConferencePinDTO, chatSessionEntityKey));
                    } else {
                        throw new APIException("failed generate chat conference pin");
                    }
                } else {
                    throw new NullPointerException("Must provide a non-null chatSessionKey");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // String-addressed PIN creation; unlike the key-based overload the result is emitted without
    // caching.
    public Single<ConferenceDTO> generateChatConferencePin(final String session) {
        return Single.create(emitter -> {
            try {
                if (session != null) {
                    final ConferenceDTO chatConferencePinDTO = addChatConferencePin(session);
                    if (chatConferencePinDTO != null) {
                        emitter.onSuccess(chatConferencePinDTO);
                    } else {
                        throw new APIException("failed generate chat conference pin");
                    }
                } else {
                    throw new NullPointerException("Must provide a non-null meetingCode");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Sends the changed conference, then caches the server's answer under the session key with a
    // null config.
    public Single<ConferenceDTO> changeChatConference(final ChatSessionEntityKey chatSessionEntityKey, final ConferenceDTO chatConferencePinDTO) {
        return Single.create(emitter -> {
            try {
                if (chatSessionEntityKey != null) {
                    final ConferenceDTO conferenceDTO = updateChatConference(chatSessionEntityKey, chatConferencePinDTO);
                    if (conferenceDTO != null) {
                        emitter.onSuccess(mCache.updateChatConference(null, conferenceDTO, chatSessionEntityKey));
                    } else {
                        throw new APIException("failed updating chat conference");
                    }
                } else {
                    throw new NullPointerException("Must provide a non-null chatSessionKey");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Loads the conference through getConferenceFromKey, caches it with the caller's config and
    // emits the cached copy.
    public Single<ConferenceDTO> getConference(final RequestConfig requestConfig, final ConferenceEntityKey conferenceEntityKey) {
        return Single.create(emitter -> {
            try {
                if (conferenceEntityKey != null) {
                    final ConferenceDTO conferenceFromKey = getConferenceFromKey(requestConfig, conferenceEntityKey);
                    if (conferenceFromKey != null) {
                        emitter.onSuccess(mCache.updateConference(requestConfig, conferenceFromKey));
                    } else {
                        throw new APIException("failed getting conference");
                    }
                } else {
                    throw new NullPointerException("Must provide non-null ConferenceEntityKey");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches an extension, caches it and emits the cached copy. When the extension belongs to the
    // logged-in user, an event is posted on the event bus after the emission, so a subscriber that
    // runs synchronously sees the result before the event.
    public Single<ExtensionDTO> getExtension(final RequestConfig config, final ExtensionEntityKey entityKey) {
        return Single.create(emitter -> {
            try {
                if (entityKey != null) {
                    final ExtensionDTO extensionDTO = fetchExtension(config, entityKey);
                    if (extensionDTO != null) {
                        final ExtensionDTO extension = mCache.updateExtension(config, extensionDTO);
                        if (extension != null) {

                            emitter.onSuccess(extension);
                            if (Utils.Companion.extensionIsMine(extension)) {
                                ValtatixEventBus.Companion.post("FETCHED_EVENT_INTERVAL_SHORT");
                            }
                        } else {
                            throw new APIException("extension fetch error");
                        }
                    } else {
                        throw new NullPointerException("dto should not be null");
                    }
                } else {
                    throw new NullPointerException("Must provide non-null ExtensionEntityKey");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches all extensions with the caller's config and emits the cached list; a null cache
    // result becomes a NullPointerException.
    public Single<List<ExtensionDTO>> getExtensions(final RequestConfig requestConfig) {
        return Single.create(emitter -> {
            try {
                final List<ExtensionDTO> extensionDTOS = fetchExtensions(requestConfig);
                final List<ExtensionDTO> extensionDTOList = mCache.updateExtensions(requestConfig, extensionDTOS);
                if (extensionDTOList != null)
                    emitter.onSuccess(extensionDTOList);
                else
                    emitter.tryOnError(new NullPointerException("failed to load from cache"));
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches the extension's credentials without caching; a null list becomes an APIException,
    // and failures are printed before being sent on.
    public Single<List<UserCredentialDTO>> getUserCredentials(final ExtensionEntityKey extensionEntityKey) {
        return Single.create(emitter -> {
            try {
                final List<UserCredentialDTO> userCredentialDTOS = fetchUserCredentials(extensionEntityKey);
                if (userCredentialDTOS != null) {
                    emitter.onSuccess(userCredentialDTOS);
                } else
                    throw new APIException("failed getting userCredentials");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Creates a credential on the server and emits the server's copy; nothing is cached.
    public Single<UserCredentialDTO> createNewUserCredential(final ExtensionEntityKey extensionEntityKey, final UserCredentialDTO userCredentialDTO) {
        return Single.create(emitter -> {
            try {
                final UserCredentialDTO dto = addUserCredential(extensionEntityKey, userCredentialDTO);
                if (dto != null) {
                    emitter.onSuccess(dto);
                } else
                    throw new APIException("failed creating new userCredential");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Arguments are checked in order (key, then a non-empty uniqueId), and each failure has its
    // own exception. Audio files live in the given directory under the uniqueId with a .wav
    // extension, so a file found there is emitted.
    public Single<File> getSharedVoiceMessageAudio(final VoicemailEntityKey voicemailEntityKey, final String uniqueId, final File file) {
        return Single.create(emitter -> {
            try {
                if (voicemailEntityKey != null) {
                    if (uniqueId != null && !uniqueId.isEmpty()) {
                        final File cachedSound = FileUtils.getCachedSound(file, uniqueId, ".wav");
                        if (cachedSound != null) {
                            emitter.onSuccess(cachedSound);
                        }
                        // The downloaded bytes are written under the same uniqueId name, which
                        // lets getCachedSound find the file on later calls.
                        final byte[] fetchedSound = fetchSharedVoiceMessagesSound(voicemailEntityKey, uniqueId);
                        final File sound = FileUtils.writeSound(file, uniqueId, fetchedSound, ".wav");
                        if (sound != null)
                            emitter.onSuccess(sound);
                        else
                            emitter.onError(new NullPointerException("Could not get shared voice message audio"));
                    } else
                        throw new InvalidObjectException("Must provide non-null/empty uniqueId");
                } else
                    throw new NullPointerException("Must provide non-null VoiceMailEntityKey");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Never signals an error: invalid arguments, request failures and a null answer all become an
    // empty list. fromCallable runs the body once for each subscription.
    public Observable<List<CallActionDTO>> getVoiceMessageActions(final RequestConfig requestConfig, final VoicemailEntityKey voicemailEntityKey, final String uniqueId) {
        return Observable.fromCallable(() -> {
            try {
                if (voicemailEntityKey != null) {
                    if (uniqueId != null && !uniqueId.isEmpty()) {
                        final List<CallActionDTO> callActionDTOS = fetchVoiceMessageActions(requestConfig, voicemailEntityKey, uniqueId);
                        if (callActionDTOS != null) {
                            return callActionDTOS;
                        } else
                            throw new APIException("Failed fetching CallActions for voiceMail");
                    } else
                        throw new InvalidObjectException("Must provide non-null/empty uniqueId");
                } else
                    throw new NullPointerException("Must provide non-null VoicemailEntityKey");
            } catch (final Exception e) {
                return new ArrayList<CallActionDTO>();
            }
        });
    }

    // Checks key, uniqueId and action in that order, creates the action on the shared voice
    // message and emits the server's action; nothing is cached.
    public Single<CallActionDTO> createVoiceMessageAction(final VoicemailEntityKey voicemailEntityKey, final String uniqueId, final CallActionDTO callActionDTO) {
        return Single.create(emitter -> {
            try {
                if (voicemailEntityKey != null) {
                    if (uniqueId != null && !uniqueId.isEmpty()) {
                        if (callActionDTO != null) {
                            final CallActionDTO callActionDTO1 = addVoiceMessageAction(voicemailEntityKey, uniqueId, callActionDTO);
                            if (callActionDTO1 != null)
                                emitter.onSuccess(callActionDTO1);
                            else
                                throw new APIException("Failed to create CallAction for VoiceMail");
                        } else
                            throw new InvalidObjectException("Must provide non-null CallActionDTO");
                    } else
                        throw new InvalidObjectException("Must provide non-null/empty uniqueId");
                } else
                    throw new NullPointerException("Must provide non-null VoicemailEntityKey");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Checks key, uniqueId and action key, deletes the action on the server and emits true;
    // nothing is cached.
    public Single<Boolean> removeVoiceMessageAction(final VoicemailEntityKey voicemailEntityKey, final String uniqueId, final CallActionEntityKey callActionEntityKey) {
        return Single.create(emitter -> {
            try {
                if (voicemailEntityKey != null) {
                    if (uniqueId != null && !uniqueId.isEmpty()) {
                        if (callActionEntityKey != null) {
                            deleteVoiceMessageAction(voicemailEntityKey, uniqueId, callActionEntityKey);
                            emitter.onSuccess(true);
                        } else
                            throw new NullPointerException("Must provide non-null CallActionEntityKey");
                    } else
                        throw new InvalidObjectException("Must provide non-null/empty uniqueId");
                } else
                    throw new NullPointerException("Must provide non-null VoicemailEntityKey");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Checks the key and a non-empty uniqueId, deletes the shared voice message on the server and
    // emits true; the cache is not touched.
    public Single<Boolean> deleteSharedVoiceMessage(final VoicemailEntityKey voicemailEntityKey, final String uniqueId) {
        return Single.create(emitter -> {
            try {
                if (voicemailEntityKey != null) {
                    if (uniqueId != null && !uniqueId.isEmpty()) {
                        removeVoiceMessage(voicemailEntityKey, uniqueId);
                        emitter.onSuccess(true);
                    } else
                        throw new InvalidObjectException("Must provide non-null/empty uniqueId");
                } else
                    throw new NullPointerException("Must provide non-null VoicemailEntityKey");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches the voicemail, stores it and emits the cached copy; a null there reaches the
    // subscriber as a NullPointerException.
    public Single<VoicemailDTO> getVoicemail(final RequestConfig requestConfig, final VoicemailEntityKey voicemailEntityKey) {
        return Single.create(emitter -> {
            try {
                final VoicemailDTO voicemailDTO = fetchVoiceMail(requestConfig, voicemailEntityKey);
                final VoicemailDTO voicemail = getCache().updateVoicemail(requestConfig, voicemailDTO);
                emitter.onSuccess(voicemail);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });

    }

    // Maybe.fromCallable treats a null return as an empty completion, so failures, which are
    // logged, and a null cache result both complete without an item instead of erroring.
    public Maybe<Object> getVoicemailObservable(final RequestConfig requestConfig, final VoicemailEntityKey voicemailEntityKey) {
        return Maybe.fromCallable(() -> {
            try {
                final VoicemailDTO voicemailDTO = fetchVoiceMail(requestConfig, voicemailEntityKey);
                final VoicemailDTO voicemail = getCache().updateVoicemail(requestConfig, voicemailDTO);
                if (voicemail != null) {
                    return voicemail;
                }
            } catch (final Exception e) {
                LOG.error("Failed fetching voiceMail " + e.getMessage());
            }
            return null;
        });
    }

    // Sends the settings and emits true; the cached settings from getVoiceMailSettings are not
    // updated here.
    public Single<Boolean> updateVoicemailSetting(final VoicemailSettingsDTO voicemailSettingsDTO) {
        return Single.create(emitter -> {
            try {
                if (voicemailSettingsDTO != null) {
                    updateVoicemailSettings(voicemailSettingsDTO);
                    emitter.onSuccess(true);
                } else
                    throw new NullPointerException("Must provide non-null VoicemailSettingsDTO");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Sends the voicemail, stores the server's answer with a null config and emits the cached
    // copy.
    public Single<VoicemailDTO> updateVoicemailData(final VoicemailDTO voicemailDTO) {
        return Single.create(emitter -> {
            try {
                if (voicemailDTO != null) {
                    final VoicemailDTO voicemailDTO1 = updateVoicemail(voicemailDTO);
                    final VoicemailDTO updateVoicemail = getCache().updateVoicemail(null, voicemailDTO1);
                    emitter.onSuccess(updateVoicemail);
                } else
                    throw new NullPointerException("Must provide non-null VoicemailDTO");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Same cache-file scheme as getSharedVoiceMessageAudio: a .wav named by the uniqueId in the
    // given directory, fetched for an extension instead of a shared voicemail.
    public Single<File> getVoiceMessageAudio(final ExtensionEntityKey extensionEntityKey, final String mUniqueId, final File cacheDirectory) {
        return Single.create(emitter -> {
            try {
                if (extensionEntityKey != null) {
                    if (mUniqueId != null && !mUniqueId.isEmpty()) {
                        final File cachedSound = FileUtils.getCachedSound(cacheDirectory, mUniqueId, ".wav");
                        if (cachedSound != null) {
                            emitter.onSuccess(cachedSound);
                        }
                        // The downloaded bytes are written under the same uniqueId name so the
                        // cache lookup above finds them on later calls.
                        final byte[] fetchedSound = fetchVoiceMessagesSound(extensionEntityKey, mUniqueId);
                        final File sound = FileUtils.writeSound(cacheDirectory, mUniqueId, fetchedSound, ".wav");
                        if (sound != null)
                            emitter.onSuccess(sound);
                        else
                            emitter.onError(new NullPointerException("Could not get voice message audio"));
                    } else
                        throw new InvalidObjectException("Must provide non-null/empty uniqueId");
                } else
                    throw new NullPointerException("Must provide non-null ExtensionEntityKey");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Recordings are cached as .mp3 files named by bypassQueue, while filename is passed only to
    // the download. A hit emits the file and completes without any request.
    public Flowable<File> getRecordedCallSound(final String filename, final File cacheDirectory, final String bypassQueue, final String soundFileQueryParam) {
        return Flowable.create(emitter -> {
            final File cachedSound = FileUtils.getCachedSound(cacheDirectory, bypassQueue, ".mp3");
            if (cachedSound != null) {
                emitter.onNext(cachedSound);
                emitter.onComplete();
            } else {
                try {
                    // The playback path is taken on the host of BASE_API_LOCATION (the same setting points both at a server).
                    final URL url = new URL(new URL(BASE_API_LOCATION), soundFileQueryParam);
                    final byte[] fetchedRecording = fetchRecordedCallFromUrl(url, filename);
                    // When writing the file fails and yields null, the stream completes without
                    // emitting a file.
                    final File sound = FileUtils.writeSound(cacheDirectory, bypassQueue, fetchedRecording, ".mp3");
                    if (sound != null)
                        emitter.onNext(sound);
                    emitter.onComplete();
                } catch (final Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    // Removes every voice message of an entity on the server. Only an extension key also clears
    // voicemail references from the cached call records; other key types change no cache.
    public Single<Boolean> deleteAllVoiceMessages(final EntityKey entityKey) {
        return Single.create(emitter -> {
            try {
                if (entityKey != null) {
                    removeAllVoiceMessagesForEntityKey(entityKey);
                    if (entityKey instanceof ExtensionEntityKey) {
                        //removeVoicemails from callrecords
                        getCache().deleteAllVoiceMessagesInCallRecords((ExtensionEntityKey) entityKey);
                    }
                    emitter.onSuccess(true);
                } else
                    throw new NullPointerException("Must provide non-null EntityKey");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Deletes one voice message on the server and then from the cache, in that order, so a failed
    // request leaves the cache unchanged.
    public Single<Boolean> deleteVoiceMessage(final ExtensionEntityKey entityKey, final String uniqueId) {
        return Single.create(emitter -> {
            try {
                if (entityKey != null) {
                    if (uniqueId != null && !uniqueId.isEmpty()) {
                        removeVoiceMessage(entityKey, uniqueId);
                        getCache().deleteVoicemessage(entityKey, uniqueId);
                        emitter.onSuccess(true);
                    } else
                        throw new InvalidObjectException("Must provide non-null/empty uniqueId");
                } else
                    throw new NullPointerException("Must provide non-null ExtensionEntityKey");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    public Single<Boolean> logOutSessionAndAccountClients(final AccountClientEntityKey firebaseAccountClientEntityKey, final AccountClientEntityKey huaweiAccountClientEntityKey, boolean intendedClientRemoveOnFailed) {
        // Logout always ends in success. Unregistering a push client that the server no longer
        // knows (NotFoundException) is ignored. The Huawei client is unregistered only when a
        // Firebase key is present, only after the Firebase one succeeds, and only when there is one.
        return Single.create(emitter -> {
            try {
                if (firebaseAccountClientEntityKey != null) {
                    unregisterClient(ValtatixApplication.getLoggedInKey(), firebaseAccountClientEntityKey);
                    if (huaweiAccountClientEntityKey != null)
                        unregisterClient(ValtatixApplication.getLoggedInKey(), huaweiAccountClientEntityKey);
                }
            } catch(NotFoundException nf) {
                nf.printStackTrace();
            }catch (final Exception e) {
                e.printStackTrace();
                // With the flag false, a failed unregister emits false; the later onSuccess(true)
                // is then ignored, but the session logout below still runs.
                if(!intendedClientRemoveOnFailed) {
                    emitter.onSuccess(false);
                }
            }
            // logout errors are ignored
            try {
                logoutSession();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // Emits true on every path that has not already emitted false.
            emitter.onSuccess(true);
        });
    }

    // Ends the server session and emits true even when the logout request fails.
    public Single<Boolean> logOutSession() {
        return Single.create(emitter -> {
            // logout errors are ignored
            try {
                logoutSession();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            emitter.onSuccess(true);
        });
    }

    // On failure false is emitted and the following true is ignored; on success the cache stores
    // the given mute DTO for the session.
    public Single<Boolean> updateMuteChat(final ChatSessionEntityKey entityKey, final ChatMutedDTO mutedDTO) {
        return Single.create(emitter -> {
            try {
                muteChat(entityKey, mutedDTO);
                getCache().updateChatMuteStatus(entityKey, mutedDTO);
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.onSuccess(false);
            }
            emitter.onSuccess(true);
        });
    }

    // Same pattern as updateMuteChat, storing null as the mute state after a successful unmute.
    public Single<Boolean> updateUnmuteChat(final ChatSessionEntityKey entityKey) {
        return Single.create(emitter -> {
            try {
                unmuteChat(entityKey);
                getCache().updateChatMuteStatus(entityKey, null);
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.onSuccess(false);
            }
            emitter.onSuccess(true);
        });
    }

    // Posts a message, then marks it read on the server, because the author has already seen it.
    // Only when that second request succeeds is the message added to the cached messages. The
    // written message is emitted either way.
    public Single<ChatMessageDTO> newChatMessage(final ChatSessionEntityKey chatSessionEntityKey, final AccountClientEntityKey parentClient, final ChatMessageDTO message) {
        return Single.create(emitter -> {
            try {
                if (message != null) {
                    final ChatMessageDTO writeChatMessage = writeChatMessage(chatSessionEntityKey, parentClient, message);
                    // The server's read flag is kept so it can be restored if the read update
                    // fails.
                    final Boolean read = writeChatMessage.getRead();

                    //Mark message read on API
                    writeChatMessage.setRead(true);
                    try {
                        updateMessage(chatSessionEntityKey, writeChatMessage);
                        final List<ChatMessageDTO> messages = new ArrayList<>();
                        messages.add(writeChatMessage);
                        getCache().updateChatMessages(chatSessionEntityKey, messages, null);
                    }
                    catch(final Exception e) {
                        // Restores the server's read flag, so the emitted message does not claim a
                        // read state the server lacks.
                        writeChatMessage.setRead(read);
                    }
                    emitter.onSuccess(writeChatMessage);
                } else
                    throw new NullPointerException("Must provide non-null ChatMessageDTO");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Posts a chat post and emits the server's post, which the return type accepts as a
    // ChatMessageDTO; nothing is cached.
    public Single<ChatMessageDTO> newChatPost(final ChatSessionEntityKey chatSessionEntityKey, final AccountClientEntityKey parentClient, final ChatPostDTO chatPostDTO) {
        return Single.create(emitter -> {
            try {
                if (chatPostDTO != null) {
                    final ChatPostDTO writtenChatPost = writeChatPost(chatSessionEntityKey, parentClient, chatPostDTO);
                    if (writtenChatPost != null)
                        emitter.onSuccess(writtenChatPost);
                    else
                        throw new APIException("failed new chat post");
                } else
                    throw new NullPointerException("Must provide non-null ChatPostDTO");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Creation returns only the new entity's key, so the full session is fetched with ALL and
    // CONTACT and cached before being emitted as the only item. After an error the closing
    // onComplete has no effect.
    public Observable<ChatSessionDTO> newChatSession(final ChatSessionDTO sessionDTO) {
        return Observable.create(emitter -> {
            try {
                if (sessionDTO != null) {
                    final IdentifiableEntity createChatSessionKey = createChatSession(sessionDTO);
                    // The created entity's key is cast to a chat session key both here and in the
                    // fetch below.
                    LOG.info("createdChatSessionKey: " + ((ChatSessionEntityKey) createChatSessionKey.getKey()).getKey());
                    final ChatSessionDTO fetchChatSessionDTO = fetchChatSession(new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), (ChatSessionEntityKey) createChatSessionKey.getKey());
                    final ChatSessionDTO chatsession = mCache.updateChatSession(new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), fetchChatSessionDTO);
                    if (chatsession != null)
                        emitter.onNext(chatsession);
                    else
                        throw new APIException("failed new chat session");
                } else
                    throw new NullPointerException("Must provide non-null ChatSessionDTO");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
            emitter.onComplete();
        });
    }

    // Fetches the customer widget channels, replaces them in the cache and emits the cached list.
    public Single<List<ChannelDTO>> getCustomerWidgetChannels(final RequestConfig config) {
        return Single.create(emitter -> {
            try {
                final List<ChannelDTO> channelDTOS = fetchCustomerWidgetChannels(config);
                final List<ChannelDTO> channelDTOList = mCache.updateCustomerWidgetChannels(channelDTOS);
                if (channelDTOList != null)
                    emitter.onSuccess(channelDTOList);
                else
                    throw new APIException("failed getting customer widget channels");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches one channel with the caller's config and stores it through the channel-and-sessions
    // update with a null session list.
    public Single<ChannelDTO> getCustomerWidgetChannel(final ChannelEntityKey channelEntityKey, final RequestConfig config) {
        return Single.create(emitter -> {
            try {
                final ChannelDTO fetchedChannelDTO = fetchCustomerWidgetChannel(channelEntityKey, config);
                final ChannelDTO channelDTO = mCache.updateCustomerWidgetChannelChatSessions(fetchedChannelDTO, null, config);
                if (channelDTO != null)
                    emitter.onSuccess(channelDTO);
                else
                    throw new APIException("failed getting customer widget channel");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches a channel's chat sessions, stores them on the cached channel and emits the cached
    // session list.
    public Single<List<ChatSessionDTO>> getCustomerWidgetChannelSessions(final ChannelDTO channelDTO) {
        return Single.create(emitter -> {
            try {
                final List<ChatSessionDTO> channelSessionDTOS = fetchCustomerWidgetChannelSessions(channelDTO.getKey());
                final ChannelDTO cachedChannel = mCache.updateCustomerWidgetChannelChatSessions(channelDTO, channelSessionDTOS, null);
                final List<ChatSessionDTO> sessions = cachedChannel.getChatSessionDTOs();
                if (sessions != null)
                    emitter.onSuccess(sessions);
                else
                    throw new APIException("failed fetting customer widget channel sessions");
            } catch (final Exception e) {
                // On any failure the sessions already cached for the channel are emitted instead,
                // and the original error is sent only when none are cached.
                final ChannelDTO cachedChannelDTO = mCache.getCustomerWidgetChannel(channelDTO.getKey());
                final List<ChatSessionDTO> chatSessionDTOs = cachedChannelDTO.getChatSessionDTOs();
                if (chatSessionDTOs != null)
                    emitter.onSuccess(chatSessionDTOs);
                else
                    emitter.tryOnError(e);
            }
        });
    }

    // Fetches archived sessions of the channel without caching them.
    public Single<List<ChatSessionDTO>> getCustomerWidgetArchivedChannelSessions(final ChannelDTO channelDTO) {
        return Single.create(emitter -> {
            try {
                final List<ChatSessionDTO> channelSessionDTOS = fetchCustomerWidgetArchivedChannelSessions(channelDTO.getKey());
                if (channelSessionDTOS != null)
                    emitter.onSuccess(channelSessionDTOS);
                else
                    throw new APIException("failed fetting customer widget channel sessions");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches channel statistics without caching; a null summary becomes an APIException.
    public Single<ChannelStatisticsSummaryDTO> getChannelStatisticsSummaryDTO(final ChannelDTO channelDTO) {
        return Single.create(emitter -> {
            try {
                final ChannelStatisticsSummaryDTO channelStatisticsSummaryDTO = fetchChannelStatisticsSummaryDTO(channelDTO.getKey());
                if (channelStatisticsSummaryDTO != null)
                    emitter.onSuccess(channelStatisticsSummaryDTO);
                else
                    throw new APIException("failed to get ChannelStatisticsSummaryDTO");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Adds the selected extensions as channel members and emits the server's member list; the
    // cache is not updated here.
    public Single<List<ChannelMemberDTO>> addNewChannelMembers(final ChannelEntityKey channelEntityKey, final List<ExtensionEntityKey> selectedExtensionEntityKeys) {
        return Single.create(emitter -> {
            try {
                final List<ChannelMemberDTO> channelMemberDTOS = addChannelMembers(channelEntityKey, selectedExtensionEntityKeys);
                if (channelMemberDTOS != null)
                    emitter.onSuccess(channelMemberDTOS);
                else
                    throw new APIException("failed adding channel members");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Removes one member and emits the remaining members from the server; the cache is not updated
    // here.
    public Single<List<ChannelMemberDTO>> deleteChannelMember(final ChannelEntityKey channelEntityKey, final ChannelMemberEntityKey memberEntityKey) {
        return Single.create(emitter -> {
            try {
                final List<ChannelMemberDTO> channelMemberDTO = removeChannelMember(channelEntityKey, memberEntityKey);
                if (channelMemberDTO != null)
                    emitter.onSuccess(channelMemberDTO);
                else
                    throw new APIException("failed removing channel member");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // concatMap runs one removal at a time. A key whose removal fails is logged and yields no
    // item, and the keys after it still run.
    public Flowable<List<ChannelMemberDTO>> deleteChannelMembers(final ChannelEntityKey channelEntityKey, final List<ChannelMemberEntityKey> channelMembers) {
        return Flowable.just(channelMembers).flatMap(Flowable::fromIterable).concatMap(channelMemberEntityKey -> {
            try {
                // Each member is removed with its own request through the application's client
                // instance, and one result list is emitted per removed key, in input order.
                return Flowable.just(ValtatixApplication.getApiClient().removeChannelMember(channelEntityKey, channelMemberEntityKey));
            } catch (final Exception e) {
                e.printStackTrace();
                LOG.error("UpdateQueue", e);
                return Flowable.<List<ChannelMemberDTO>>empty();
            }
        });
    }

    // Updates a member on the server, then copies the loggedIn value from the caller's DTO, not
    // from the server's answer, onto the matching cached member, matched by the inner key string.
    // Only the first match is changed.
    public Single<ChannelMemberDTO> updateChannelMemberDTO(final ChannelEntityKey channelEntityKey, final ChannelMemberEntityKey channelMemberEntityKey, final ChannelMemberDTO channelMemberDTO) {
        return Single.create(emitter -> {
            try {
                final ChannelMemberDTO channelMemberDTO1 = updateChannelMember(channelEntityKey, channelMemberEntityKey, channelMemberDTO);
                if (channelMemberDTO1 != null) {
                    final ChannelDTO channelDTO2 = getCache().getCustomerWidgetChannel(channelEntityKey);
                    final List<ChannelMemberDTO> channelMemberDTOS = channelDTO2.getChannelMemberDTOs();
                    for (final ChannelMemberDTO m : channelMemberDTOS) {
                        if (m.getKey().getKey().equals(channelMemberEntityKey.getKey())) {
                            final Boolean loggedIn = channelMemberDTO.getLoggedIn();
                            m.setLoggedIn(loggedIn);
                            break;
                        }
                    }
                    emitter.onSuccess(channelMemberDTO1);
                } else
                    throw new APIException("failed updating channel member");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Sends the channel change and stores the server's channel with null sessions and config,
    // emitting the cached channel.
    public Single<ChannelDTO> updateChannelDTO(final ChannelEntityKey channelEntityKey, final ChannelDTO channelDTO) {
        return Single.create(emitter -> {
            try {
                final ChannelDTO newChannelDTO = updateChannel(channelEntityKey, channelDTO);
                final ChannelDTO updatedChannelDTO = getCache().updateCustomerWidgetChannelChatSessions(newChannelDTO, null, null);
                if (updatedChannelDTO != null)
                    emitter.onSuccess(updatedChannelDTO);
                else
                    throw new APIException("failed updating channel");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Invites several users at once and emits the server's list of invited users; the cache is not
    // updated.
    public Single<List<ChatUserDTO>> newMultiChatInvite(final ChatSessionEntityKey entityKey, final List<ChatUserDTO> chatUserDTOs) {
        return Single.create(emitter -> {
            try {
                if (entityKey != null) {
                    final List<ChatUserDTO> chatUserDTOS = createChatInvites(entityKey, chatUserDTOs);
                    if (chatUserDTOS != null)
                        emitter.onSuccess(chatUserDTOS);
                    else
                        throw new APIException("failed new multichat invite");
                } else
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // After the server adds the admin, the cached admin set is copied into a new HashSet with the
    // user's key added, so a key already present is not duplicated, and the session is stored
    // again.
    public Single<ChatUserEntityKey> addAdminToChatsession(final ChatSessionEntityKey entityKey, final ChatUserDTO chatUserDTO) {
        return Single.create(emitter -> {
            try {
                if (entityKey != null) {
                    if (chatUserDTO != null) {
                        final ChatUserEntityKey createdChatUserKey = addChatsessionAdmin(entityKey, chatUserDTO);
                        if (createdChatUserKey != null) {
                            final ChatSessionDTO session = mCache.getChatSession(entityKey);
                            final Set<ChatUserEntityKey> admins = session.getAdmins();
                            final Set<ChatUserEntityKey> list = new HashSet<>(admins);
                            list.add(chatUserDTO.getKey());
                            session.setAdmins(list);
                            mCache.updateChatSession(new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), session);
                            emitter.onSuccess(createdChatUserKey);
                        } else
                            throw new APIException("failed addAdminToChatsession");
                    } else
                        throw new NullPointerException("Must provide non-null ChatUserDTO");
                } else
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Mirror of addAdminToChatsession: the key is removed from a copy of the cached admin set and
    // the session is stored again.
    public Single<ChatUserEntityKey> removeAdminForChatsession(final ChatSessionEntityKey entityKey, final ChatUserEntityKey chatUserDTO) {
        return Single.create(emitter -> {
            try {
                if (entityKey != null) {
                    if (chatUserDTO != null) {
                        final ChatUserEntityKey deletedChatUserKey = removeChatsessionAdmin(entityKey, chatUserDTO);
                        if (deletedChatUserKey != null) {
                            final ChatSessionDTO session = mCache.getChatSession(entityKey);
                            final Set<ChatUserEntityKey> admins = session.getAdmins();
                            final Set<ChatUserEntityKey> list = new HashSet<>(admins);
                            list.remove(chatUserDTO);
                            session.setAdmins(list);
                            mCache.updateChatSession(new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), session);
                            emitter.onSuccess(deletedChatUserKey);
                        } else
                            throw new APIException("failed removeAdminForChatsession");
                    } else
                        throw new NullPointerException("Must provide non-null chatUserEntityKey");
                } else
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Invites one user, then appends the server's user to the cached member list and raises the
    // active count by one before storing. Example: a count of 3 is stored as 4. The cached member
    // list must be mutable.
    public Single<ChatSessionDTO> newChatInvite(final ChatSessionEntityKey chatSessionEntityKey, final boolean isAdmin, final ChatUserDTO userDTO) {
        return Single.create(emitter -> {
            try {
                if (chatSessionEntityKey != null) {
                    final ChatUserDTO chatUserDTO = createChatInvite(chatSessionEntityKey, isAdmin, userDTO);
                    final ChatSessionDTO session = mCache.getChatSession(chatSessionEntityKey);
                    session.getMembers().add(chatUserDTO);
                    final int nrOfActiveMem = session.getNumberOfActiveMembers().intValue() + 1;
                    session.setNumberOfActiveMembers(nrOfActiveMem);
                    final ChatSessionDTO chatSessionDTO = mCache.updateChatSession(new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), session);
                    if (chatSessionDTO != null)
                        emitter.onSuccess(chatSessionDTO);
                    else
                        throw new APIException("failed new chat invite");
                } else
                    throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Joins with the admin flag set to true, adds the server's user to the cached public session
    // and stores that session both as a public session and as a regular one. Failures emit false;
    // a null key thrown here reaches the subscriber as an error, because Single.create routes
    // exceptions thrown from its body to onError.
    public Single<Boolean> joinPublicRoom(final ChatSessionEntityKey entityKey, final ChatUserDTO userDTO) {
        return Single.create(emitter -> {
            if (entityKey != null) {
                try {
                    final ChatUserDTO chatUserDTO = createChatInvite(entityKey, true, userDTO);
                    final ChatSessionDTO mCachedPublicChatSession = mCache.getPublicChatSession(entityKey);
                    mCachedPublicChatSession.getMembers().add(chatUserDTO);
                    mCache.updatePublicChatSession(new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), mCachedPublicChatSession);
                    mCache.updateChatSession(new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), mCachedPublicChatSession);
                    } catch (final Exception e) {
                        e.printStackTrace();
                        emitter.onSuccess(false);
                    }
                emitter.onSuccess(true);
            } else
                throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
        });
    }

    // Uninvites a user on the server, then rebuilds the cached member list without the removed
    // user. If the removed user is the current user, the whole session is deleted from the cache
    // instead. Failures emit false, and a null key reaches the subscriber as an error.
    public Single<Boolean> updateChatUninvite(final ChatSessionEntityKey entityKey, final ChatUserEntityKey chatUserEntityKey) {
        return Single.create(emitter -> {
            if (entityKey != null) {
                try {
                    chatUninvite(entityKey, chatUserEntityKey);
                    final ChatSessionDTO chatSessionDTO = mCache.getChatSession(entityKey);
                    final List<ChatUserDTO> filtered = new ArrayList<>();
                    boolean removedSelf = false;
                    for (ChatUserDTO chatUserDTO : chatSessionDTO.getMembers()) {
                        // Null members, members with no key, and the uninvited user are left out
                        // of the rebuilt list. Example: members [A, me, B] with A uninvited give
                        // [me, B] and the count drops by one; uninviting me stops the loop and
                        // deletes the session.
                        if(chatUserDTO == null || chatUserDTO.getKey() == null || chatUserDTO.getKey().equals(chatUserEntityKey)) {
                            if(ChatSessionUtils.isChatUserMe(chatUserDTO)) {
                                removedSelf = true;
                                break;
                            }
                        } else {
                            filtered.add(chatUserDTO);
                        }
                    }
                    if(removedSelf) {
                        getCache().deleteChatSession(entityKey);
                    }
                    else {
                        chatSessionDTO.setMembers(filtered);
                        final int numberOfMembers = chatSessionDTO.getNumberOfActiveMembers().intValue() - 1;
                        chatSessionDTO.setNumberOfActiveMembers(numberOfMembers);
                        mCache.updateChatSession(new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), chatSessionDTO);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    emitter.onSuccess(false);
                }
                emitter.onSuccess(true);
            } else
                throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
        });
    }

    // Deletes the room on the server, then rewrites the cached session list without it using
    // RequestConfig.EVERYTHING. Failures emit false, and a null key reaches the subscriber as an
    // error.
    public Single<Boolean> removeChatRoom(final ChatSessionEntityKey entityKey) {
        return Single.create(emitter -> {
            if (entityKey != null) {
                try {
                    deleteChatRoom(entityKey);
                    final List<ChatSessionDTO> list = mCache.getChatSessions();
                    final List<ChatSessionDTO> chatSessionDTOS = new ArrayList<>();
                    for (final ChatSessionDTO ses : list) {
                        if (!ses.getKey().equals(entityKey)) {
                            chatSessionDTOS.add(ses);
                        }
                    }
                    mCache.updateChatSessions(RequestConfig.EVERYTHING, chatSessionDTOS);
                } catch (final Exception e) {
                    e.printStackTrace();
                    emitter.onSuccess(false);
                }
                emitter.onSuccess(true);
            } else
                throw new NullPointerException("Must provide non-null ChatSessionEntityKey");
        });
    }

    // Fetches public sessions, stores them with RequestConfig.EVERYTHING and emits the cached
    // list.
    public Single<List<ChatSessionDTO>> getPublicChatSessions() {
        return Single.create(emitter -> {
            try {
                final List<ChatSessionDTO> publicChatSessionDTOS = fetchPublicChatSessions();
                final List<ChatSessionDTO> chatSessionDTOS = mCache.updatePublicChatSessions(RequestConfig.EVERYTHING, publicChatSessionDTOS);
                if (chatSessionDTOS != null)
                    emitter.onSuccess(chatSessionDTOS);
                else
                    throw new APIException("failed getting public chat sessions");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Failures are printed and rethrown, so fromCallable reports them to the subscriber as errors.
    public Observable<byte[]> getRoomImage(final ChatSessionEntityKey chatSessionEntityKey) {
        return Observable.fromCallable(() -> {
            try {
                return fetchRoomImage(chatSessionEntityKey);
            } catch (final Exception e) {
                e.printStackTrace();
                throw e;
            }
        });
    }

    // Returns the literal "void" when there is no room image. Otherwise the key's text and the
    // version form the URL: key K and version 3 give BASE_API_LOCATION + "/chats/K/roomImage?v=3",
    // and a new version changes the URL so stale images are not reused.
    public String getRoomImageUrl(final ChatSessionDTO chatSessionDTO, final String resourceVersion) {
        return (chatSessionDTO == null || chatSessionDTO.getRoomImageResource() == null) ? "void" : BASE_API_LOCATION + "/chats/" + chatSessionDTO.getKey() + "/roomImage?v=" + resourceVersion;
    }

    // Uploads the image, copies only the new resource name from the server's session onto the
    // cached session object and emits that cached object as the only item.
    public Observable<ChatSessionDTO> updateRoomImage(final ChatSessionEntityKey entityKey, final byte[] roomImageBytes) {
        return Observable.create(emitter -> {
            try {
                final ChatSessionDTO chatSessionDTO = uploadRoomImage(entityKey, roomImageBytes);
                final ChatSessionDTO chatSessionDTO1 = getCache().getChatSession(entityKey);
                final String roomImageResource = chatSessionDTO.getRoomImageResource();
                chatSessionDTO1.setRoomImageResource(roomImageResource);
                emitter.onNext(chatSessionDTO1);
                emitter.onComplete();
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Removes the image on the server and clears the resource name on the cached session. It emits
    // true or false, then always completes.
    public Observable<Boolean> deleteRoomImage(final ChatSessionEntityKey entityKey) {
        return Observable.create(emitter -> {
            try {
                removeRoomImage(entityKey);
                final ChatSessionDTO chatSessionDTO = getCache().getChatSession(entityKey);
                chatSessionDTO.setRoomImageResource(null);
                emitter.onNext(true);
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.onNext(false);
            }
            emitter.onComplete();
        });
    }

    // The fetched subscription is stored on the cached extension even when null, which clears it
    // there. A null subscription completes the Maybe empty instead of emitting.
    public Maybe<MobileSubscriptionDTO> getMobileSubscription(final ExtensionEntityKey key) {
        return Maybe.create(emitter -> {
            try {
                final MobileSubscriptionDTO mobileSubscriptionDTO = fetchMobileSubscription(key, new RequestConfig(RequestConfig.RequestParam.LIVE, RequestConfig.RequestParam.ALL));
                final ExtensionDTO cachedExtension = getCache().getExtension(key);
                cachedExtension.setMobileSubscription(mobileSubscriptionDTO);
                if (mobileSubscriptionDTO != null)
                    emitter.onSuccess(mobileSubscriptionDTO);
                else
                    emitter.onComplete();
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Catch order matters: BadRequestException is a subclass of ClientErrorException, so it must
    // be caught first. Both, like a null answer, complete empty, and only other exceptions become
    // errors.
    public Maybe<ConsumableVoipUsageDTO> getVoipUsage() {
        return Maybe.create(emitter -> {
            try {
                final ConsumableVoipUsageDTO consumableVoipUsageDTO = fetchUsedVoIPUsage();
                if (consumableVoipUsageDTO != null)
                    emitter.onSuccess(consumableVoipUsageDTO);
                else
                    emitter.onComplete();
            } catch(BadRequestException badRequestException) {
                emitter.onComplete();
            } catch (ClientErrorException clientErrorException) {
                clientErrorException.printStackTrace();
                emitter.onComplete();
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Sends the queue profile change, then copies call forwarding and the pre-refer sound from the
    // server's profile onto each cached profile whose key string matches, ignoring case. A cached
    // queue without profiles gives an error even though the server was already updated.
    public Single<ProfileDTO> updateQueueProfileCallForwarding(final QueueEntityKey queueEntityKey, final ProfileDTO profileDTO) {
        return Single.create(emitter -> {
            try {
                final ProfileDTO profileDTO1 = updateQueueProfile(queueEntityKey, profileDTO);
                final QueueDTO cachedQueue = getCache().getQueue(queueEntityKey);
                final List<ProfileDTO> profileDTOS = cachedQueue.getProfiles();
                if (profileDTOS != null) {
                    for (final ProfileDTO p : profileDTOS) {
                        if (p.getKey().getKey().equalsIgnoreCase(profileDTO.getKey().getKey())) {
                            p.setCallForwarding(profileDTO1.getCallForwarding());
                            p.setPreReferSound(profileDTO1.getPreReferSound());
                        }
                    }
                    emitter.onSuccess(profileDTO1);
                } else
                    throw new APIException("failed to update queue profile call forwarding");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Never errors: lookup failures and a null answer both emit an empty list.
    public Single<List<ContactDTO>> getLookup(final String phoneNumber) {
        return Single.create(emitter -> {
            try {
                final List<ContactDTO> lookupContactDTOS = lookupContactsUsingNumber(phoneNumber);
                if (lookupContactDTOS != null)
                    emitter.onSuccess(lookupContactDTOS);
                else
                    throw new APIException("failed to get lookup");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.onSuccess(new ArrayList<>());
            }
        });
    }

    // Likes a post with an empty list as the third argument and emits the server's list of users
    // who like it.
    public Single<List<ChatUserDTO>> updateLikePost(final ChatSessionEntityKey entityKey, final ChatMessageEntityKey chatMessageEntityKey) {
        return Single.create(emitter -> {
            try {
                final List<ChatUserDTO> likes = likePost(entityKey, chatMessageEntityKey, new ArrayList<>());
                if (likes != null)
                    emitter.onSuccess(likes);
                else
                    throw new APIException("failed to update like post");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // The user whose like is removed is taken from the cached session's extension, so a session
    // must be cached before this is called.
    public Single<List<ChatUserDTO>> updateUnlikePost(final ChatSessionEntityKey entityKey, final ChatMessageEntityKey chatMessageEntityKey) {
        return Single.create(emitter -> {
            try {
                final ChatUserEntityKey chatUserEntityKey = getCache().getSession().getExtension().getChatUserKey();
                final List<ChatUserDTO> chatUserDTOS = deleteLike(entityKey, chatMessageEntityKey, chatUserEntityKey);
                if (chatUserDTOS != null)
                    emitter.onSuccess(chatUserDTOS);
                else
                    throw new APIException("failed to delete likes");
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Asks the server whether the logged-in user has a presence notification for the extension and
    // emits the answer.
    public Single<Boolean> getHasPresenseNotification(final ExtensionEntityKey extensionEntityKey) {
        return Single.create(emitter -> {
            try {
                final boolean b = hasPresenceNotificationForExtension(ValtatixApplication.getLoggedInKey(), extensionEntityKey);
                emitter.onSuccess(b);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Unlike the other methods, this one edits the cached session when it is called, on the
    // caller's thread, before any subscription. A null description leaves the old one unchanged.
    public Observable<ChatSessionDTO> updateChatRoomNameAndDescription(final ChatSessionEntityKey chatSessionEntityKey, final String name, final String description) {
        final ChatSessionDTO chatSessionDTO = getCache().getChatSession(chatSessionEntityKey);
        final boolean hasDescription = description != null;
        chatSessionDTO.setName(name);
        if (hasDescription)
            chatSessionDTO.setRoomDescription(description);
        // On subscription the request runs on the io scheduler and results are delivered on the
        // Android main thread. Name and description are applied again to the session the cache
        // holds, which is then stored. Failures are rethrown as errors.
        return Observable.just(chatSessionDTO).map(chatSessionDTO1 -> {
            try {
                updateChatRoom(chatSessionDTO1);
                final ChatSessionDTO chatSessionDTO2 = getCache().getChatSession(chatSessionDTO1.getKey());
                chatSessionDTO2.setName(chatSessionDTO1.getName());
                if (hasDescription) {
                    chatSessionDTO2.setRoomDescription(chatSessionDTO1.getRoomDescription());
                }
                getCache().updateChatSession(new RequestConfig(RequestConfig.RequestParam.ALL, RequestConfig.RequestParam.CONTACT), chatSessionDTO2);
                return chatSessionDTO2;
            } catch (final Exception e) {
                e.printStackTrace();
                throw e;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Drops previews whose title equals the literal server-error page title before caching, so
    // broken pages are not stored or shown. The list must support removal through its iterator.
    public Single<List<OpenGraphDTO>> getOpenGraph(final List<String> urls) {
        return Single.create(emitter -> {
            try {
                final List<OpenGraphDTO> openGraphs = fetchOpenGraphData(urls);
                if (openGraphs != null) {
                    final Iterator<OpenGraphDTO> iterator = openGraphs.iterator();
                    while (iterator.hasNext()) {
                        final OpenGraphDTO dto = iterator.next();
                        if (dto.getTitle() != null && dto.getTitle().equals("500 Internal Server Error"))
                            iterator.remove();
                    }
                    getCache().updateOpenGraphDTOs(openGraphs);
                    emitter.onSuccess(openGraphs);
                } else
                    throw new APIException("failed to get open graph");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    public Single<List<ChatCommentDTO>> getChatCommentsObservable(final ChatSessionEntityKey chatSessionEntityKey, final ChatMessageEntityKey chatMessageEntityKey) {
        return Single.create(emitter -> {
            try {
                final List<ChatCommentDTO> chatComments = fetchChatComments(chatSessionEntityKey, chatMessageEntityKey);
                // The cache is updated before the null check, so a null answer is passed to the
                // cache before the APIException is sent.
                getCache().updateChatComments(chatMessageEntityKey, chatComments);
                if (chatComments != null)
                    emitter.onSuccess(chatComments);
                else
                    throw new APIException("failed to fetch chatcomments");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Sends a comment, appends the server's comment to the cached comment list, and writes that
    // list to both the comment cache and the post's comments.
    public Single<ChatCommentDTO> sendChatCommentObservable(final ChatSessionEntityKey chatSessionEntityKey, final ChatMessageEntityKey chatMessageEntityKey, final String comment) {
        return Single.create(emitter -> {
            try {
                final ChatCommentDTO chatCommentDTO = sendChatComment(chatSessionEntityKey, chatMessageEntityKey, comment);
                if (chatCommentDTO != null) {
                    final List<ChatCommentDTO> chatComments = getCache().getChatComments(chatMessageEntityKey);
                    chatComments.add(chatCommentDTO);
                    getCache().updateChatComments(chatMessageEntityKey, chatComments);
                    getCache().updatePostComments(chatSessionEntityKey, chatMessageEntityKey, chatComments);
                    emitter.onSuccess(chatCommentDTO);
                } else
                    throw new APIException("failed to send chat comment");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Calls the inherited three-argument update, then copies the loggedIn value from the caller's
    // DTO onto the first cached member with the same inner key string. The server's member is
    // emitted.
    public Single<QueueMemberDTO> updateQueueMember(final QueueEntityKey entityKey, final QueueMemberDTO queueMemberDTO) {
        return Single.create(emitter -> {
            try {
                final QueueMemberDTO queueMemberDTO1 = updateQueueMember(entityKey, queueMemberDTO.getKey(), queueMemberDTO);
                final QueueDTO cachedQueue = getCache().getQueue(entityKey);
                final List<QueueMemberDTO> queueMemberDTOS = cachedQueue.getQueueMembers();
                for (final QueueMemberDTO m : queueMemberDTOS) {
                    if (m.getKey().getKey().equals(queueMemberDTO.getKey().getKey())) {
                        final Boolean loggedIn = queueMemberDTO.getLoggedIn();
                        m.setLoggedIn(loggedIn);
                        break;
                    }
                }
                emitter.onSuccess(queueMemberDTO1);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // A null email emits false without any request; otherwise the server's boolean answer is
    // emitted.
    public Single<Boolean> doSendPasswordResetToken(final String email) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(email != null ? sendPasswordResetToken(email) : false);
            } catch (final Exception e) {
                e.printStackTrace();
                emitter.tryOnError(e);
            }
        });
    }

    // Never signals an error: success is true and any failure is false. After a successful reset
    // it waits 500 ms before answering, and an interrupted wait is logged but still counts as
    // success.
    public Single<Boolean> doPasswordReset(final String token, final String password) {
        return Single.create(emitter -> {
            boolean result;
            try {
                resetPassword(token, password);
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException iex) {
                    LOG.error("doPasswordReset fail", iex);
                }
                result = true;
            } catch (final Exception e) {
                LOG.error("doPasswordReset fail", e);
                result = false;
            }
            emitter.onSuccess(result);
        });
    }

    /**
     * @param param signup identifier to verify
     * @param code  verification code
     * @return 0 == Verification success, 1 == Verification failed ( bad request ), 2 == Other failure
     */
    public Single<Integer> verifySignup(final String param, final String code) {
        // Result codes come from which branch runs. Example: a server rejection thrown as
        // BadRequestException gives 1. A successful verification whose 500 ms pause is interrupted
        // gives 2. Any other exception gives 2.
        return Single.create(emitter -> {
            int result;
            try {
                signupVerify(param, code);
                try {
                    Thread.sleep(500L);
                    result = 0;
                } catch (InterruptedException iex) {
                    LOG.error("verifySignup fail ", iex);
                    result = 2;
                }
            } catch (BadRequestException bre) {
                LOG.error("verifySignup fail ", bre);
                result = 1;
            } catch (final Exception e) {
                LOG.error("verifySignup fail ", e);
                result = 2;
            }
            emitter.onSuccess(result);
        });
    }

    // A non-null invitation from the server emits true, after which the closing false has no
    // effect. A null answer or a logged failure emits false.
    public Single<Boolean> doAddInvite(final InvitationDTO invitation) {
        return Single.create(emitter -> {
            try {
                final InvitationDTO invitationDTO = addInvite(invitation);
                if (invitationDTO != null)
                    emitter.onSuccess(true);
            } catch (final Exception e) {
                LOG.error("Error during invitaiton", e);
            }
            emitter.onSuccess(false);
        });
    }

    // Single.just rejects null in RxJava 2, so a null key throws when this method is called, not
    // on subscription. The delete itself runs on subscription, and a failure is logged and becomes
    // false.
    public Single<Boolean> doDeleteSound(final SoundEntityKey soundEntityKey) {
        return Single.just(soundEntityKey).map(soundEntityKey1 -> {
            try {
                deleteSound(soundEntityKey1);
            } catch (final Exception e) {
                LOG.error("Error deleting sound ", e);
                return false;
            }
            return true;
        });
    }

    public Single<Boolean> doPushSound(final SoundDTO soundDTO, final String mobile_sound_upload) {
        // Each step that fails returns false. No exception from this chain reaches the subscriber
        // as an error, except one thrown by the cleanup delete or by closing the file.
        return Single.just(soundDTO).map(soundDTO1 -> {
            FileInputStream file = null;
            try {
                // The file is opened before anything is created on the server, so a missing file
                // fails without leaving a server record.
                file = new FileInputStream(mobile_sound_upload);
            } catch (FileNotFoundException e) {
                LOG.error("pushSound error ", e);
                return false;
            }
            SoundEntityKey soundEntityKey;
            try {
                // Creating the sound record yields the key the upload needs.
                final IdentifiableEntity entity = createSound(soundDTO1);
                soundEntityKey = (SoundEntityKey) entity.getKey();
            } catch (final Exception e) {
                LOG.error("pushSound error ", e);
                file.close();
                return false;
            }
            try {
                // upload new contents
                uploadSound(soundEntityKey, file);
            } catch (final Exception e) {
                LOG.error("pushSound error ", e);
                // When the upload fails, the newly created record is deleted, so no sound without
                // content remains on the server.
                deleteSound(soundEntityKey);
                return false;
            } finally {
                // The stream is closed on both upload outcomes; the create-failure branch above
                // closes it separately.
                file.close();
            }
            return true;
        });
    }

    // Sends the changed sound under its own key. Failures are logged and become false, and a null
    // soundDTO throws at call time because of Single.just.
    public Single<Boolean> doUpdateSound(final SoundDTO soundDTO) {
        return Single.just(soundDTO).map(soundDTO1 -> {
            try {
                updateSound(soundDTO1.getKey(), soundDTO1);
            } catch (final Exception e) {
                LOG.error("Error updating sound ", e);
                return false;
            }
            return true;
        });
    }

    /***
     * Marks the message as read on the server and all messages of the session as read in the cache.
     */
    public Single<Boolean> setChatSessionAsRead(final ChatSessionEntityKey chatSessionEntityKey, final ChatMessageDTO chatMessageDTO) {
        return Single.create(emitter -> {
            try {
                // The read flag is set on the caller's object before the request and stays set
                // even if the request fails.
                chatMessageDTO.setRead(true);
                updateMessage(chatSessionEntityKey, chatMessageDTO);
                // After the server accepts, every cached message of the session is marked read,
                // not just this one.
                getCache().markAllMessagesAsReadInSession(chatSessionEntityKey);
                emitter.onSuccess(true);
            } catch (final Exception e) {
                LOG.error("Error setMessageAsRead ", e);
                emitter.onSuccess(false);
            }
        });
    }

    // Marks the chat unread on the server, then copies the unread count and last-read message onto
    // the cached session and emits it. When the session is not cached, the server's session is
    // emitted instead.
    public Single<ChatSessionDTO> setChatSessionAsUnread(final ChatSessionEntityKey chatSessionEntityKey) {
        return Single.create(emitter -> {
            try {
                final ChatSessionDTO serverChatSessionDTO = markChatAsUnread(chatSessionEntityKey);
                final ChatSessionDTO cacheChatSessionDTO = getCache().getChatSession(serverChatSessionDTO.getKey());
                if (cacheChatSessionDTO != null) {
                    cacheChatSessionDTO.setNumberOfUnreadMessages(serverChatSessionDTO.getNumberOfUnreadMessages());
                    cacheChatSessionDTO.setLastReadMessage(serverChatSessionDTO.getLastReadMessage());
                    emitter.onSuccess(cacheChatSessionDTO);
                } else
                    emitter.onSuccess(serverChatSessionDTO);
            } catch (final Exception e) {
                LOG.error("Error setMessageAsUnread ", e);
                emitter.tryOnError(e);
            }
        });
    }

    // Replaces the calendar's opening hours with those the server returns, caches the calendar and
    // emits true. Failures are logged and become false.
    public Single<Boolean> doUpdateOpeningHours(final QueueEntityKey queueEntityKey, final CalendarDTO calendarDTO) {
        return Single.create(emitter -> {
            try {
                calendarDTO.setOpeningHours(updateOpeningHours(queueEntityKey, calendarDTO.getOpeningHours()));
                getCache().updateCalendarDTO(queueEntityKey, calendarDTO);
                emitter.onSuccess(true);
            } catch (final Exception e) {
                LOG.error("Error doUpdateOpeningHours ", e);
                emitter.onSuccess(false);
            }
        });
    }

    // Sends the change through the client instance held by the application class and emits its
    // answer; nothing is cached here.
    public Single<MobileSubscriptionDTO> updateMobileSubscription(final ExtensionEntityKey extensionEntityKey, final MobileSubscriptionDTO mobileSubscriptionDTO) {
        return Single.create(emitter -> {
            try {
                final MobileSubscriptionDTO updated = ValtatixApplication.getApiClient().mobileSubscriptionUpdate(extensionEntityKey, mobileSubscriptionDTO);
                if (updated != null)
                    emitter.onSuccess(updated);
                else
                    throw new APIException("failed to update mobile subscription");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Failures are logged and mapped to null. RxJava 2 map does not accept a null result, so those
    // failures reach the subscriber as a NullPointerException.
    public Single<ActiveCallDTO> doMakeActiveCall(final ExtensionEntityKey targetExtensionEntityKey, final ActiveCallDTO activeCallDTO) {
        return Single.just(activeCallDTO).map(activeCallDTO1 -> {
            try {
                return makeActiveCall(targetExtensionEntityKey, activeCallDTO1);
            } catch (final Exception e) {
                LOG.trace("Failed dial back caused by", e);
                return null;
            }
        });
    }

    // fromCallable sends request exceptions to the subscriber as errors. A null message list also
    // becomes an error, because fromCallable rejects null.
    public Single<List<ChatMessageDTO>> getChatMessageHistory(final ChatSessionEntityKey chatSessionEntityKey, final ChatMessageEntityKey latestKey, final ChatContentFilter chatContentFilter) {
        return Single.fromCallable(() -> {
            final List<ChatMessageDTO> messages = fetchChatMessageHistory(new RequestConfig(RequestConfig.RequestParam.CONTACT), chatSessionEntityKey, latestKey, chatContentFilter);
            getCache().updateChatMessages(chatSessionEntityKey, messages, chatContentFilter);
            return messages;
        });
    }

    // Removes members one at a time, in list order, through the application's client instance and
    // emits each remaining-member list. A failed removal is logged and skipped.
    public Flowable<List<QueueMemberDTO>> removeQueueMembers(final QueueEntityKey queueEntityKey, final List<QueueMemberDTO> queueMembersDTO) {
        return Flowable.just(queueMembersDTO).flatMap(Flowable::fromIterable).concatMap(queueMemberDTO -> {
            try {
                return Flowable.just(ValtatixApplication.getApiClient().removeQueueMember(queueEntityKey, queueMemberDTO.getKey()));
            } catch (final Exception e) {
                e.printStackTrace();
                LOG.error("UpdateQueue", e);
                return Flowable.<List<QueueMemberDTO>>empty();
            }
        });
    }

    // Removes the wave mappings on the server and caches the returned waves. An empty or null
    // result is an error.
    public Single<List<QueueWaveDTO>> removeQueueWaveMappings(final QueueEntityKey queueEntityKey, final List<QueueWaveMappingDTO> queueWaveMappingDTOS) {
        return Single.create(emitter -> {
            try {
                final List<QueueWaveDTO> queueWaveDTOS = removeQueueMappings(queueEntityKey, queueWaveMappingDTOS);
                if (queueWaveDTOS != null && queueWaveDTOS.size() > 0) {
                    final List<QueueWaveDTO> queueWaves = mCache.updateQueueWaves(queueEntityKey, queueWaveDTOS);
                    emitter.onSuccess(queueWaves);
                } else
                    throw new APIException("No queuewaves received");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Adds the members to one wave. The returned mappings are stored in the cache, which returns
    // the queue's waves to emit. An empty or null mapping list is an error.
    public Single<List<QueueWaveDTO>> addQueueWaveMappings(final QueueEntityKey queueEntityKey, final QueueWaveEntityKey queueWaveEntityKey, final List<QueueMemberDTO> addedQueueMembersDTO) {
        return Single.create(emitter -> {
            try {
                final List<QueueWaveMappingDTO> queueWaveMappingDTOS = addQueueMappings(queueEntityKey, queueWaveEntityKey, addedQueueMembersDTO);
                if (queueWaveMappingDTOS != null && queueWaveMappingDTOS.size() > 0) {
                    final List<QueueWaveDTO> queueWaveDTOS = mCache.updateQueueWaveMappings(queueEntityKey, queueWaveEntityKey, queueWaveMappingDTOS);
                    emitter.onSuccess(queueWaveDTOS);
                } else
                    throw new APIException("No queueWaveMappings received");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Adds members through the application's client instance, stores the returned members and
    // emits the cached list.
    public Single<List<QueueMemberDTO>> addNewQueueMembers(final QueueEntityKey queueEntityKey, final List<QueueMemberDTO> addedQueueMembers) {
        return Single.create(emitter -> {
            try {
                final List<QueueMemberDTO> queueMemberDTOS = ValtatixApplication.getApiClient().addQueueMembers(queueEntityKey, addedQueueMembers);
                final List<QueueMemberDTO> updatedQueueMembersDTO = mCache.updateQueueMembers(queueEntityKey, queueMemberDTOS);
                if (updatedQueueMembersDTO != null) {
                    emitter.onSuccess(updatedQueueMembersDTO);
                } else
                    throw new APIException("QueueMembers not added");

            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Sends the contact through the application's client instance, caches the server's contact and
    // emits the cached copy.
    public Single<ContactDTO> updateContactDTO(final ContactDTO contactDTO) {
        return Single.create(emitter -> {
            try {
                final ContactDTO updateContact = ValtatixApplication.getApiClient().updateContact(contactDTO);
                final ContactDTO cachedContact = mCache.updateContact(updateContact, true);
                if (cachedContact != null) {
                    emitter.onSuccess(cachedContact);
                } else {
                    throw new APIException("failed to update contact");
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Deletes the contact on the server and in the cache. The caller's object then has its key and
    // type cleared, and that same object is emitted.
    public Single<ContactDTO> deleteContactDTO(final ContactDTO contactToRemove, final ExtensionEntityKey key) {
        return Single.create(emitter -> {
            try {
                ValtatixApplication.getApiClient().deleteContact(contactToRemove.getKey());
                mCache.deleteContact(contactToRemove.getKey(), key);
                contactToRemove.setKey(null);
                contactToRemove.setType(null);
                emitter.onSuccess(contactToRemove);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Creates the contact through the application's client instance, then caches and emits it;
    // failures are also logged.
    public Single<ContactDTO> createContactDTO(final ContactDTO contactDTO) {
        return Single.create(emitter -> {
            try {
                final ContactDTO createdContact = ValtatixApplication.getApiClient().createContact(contactDTO);
                final ContactDTO cachedContact = mCache.updateContact(createdContact, true);
                if (cachedContact != null) {
                    emitter.onSuccess(cachedContact);
                } else {
                    throw new APIException("failed to create contact");
                }
            } catch (final Exception e) {
                LOG.error("createContactDTO fail ", e);
                emitter.tryOnError(e);
            }
        });
    }

    // A null image clears the avatar through its own endpoint; otherwise the bytes are uploaded.
    // The server's contact is emitted and not cached. Both catch branches forward the exception
    // unchanged.
    public Single<ContactDTO> setContactAvatar(final ContactEntityKey contactKey, final byte[] avatarImage) {
        return Single.create(emitter -> {
            try {
                if (avatarImage == null) {
                    final ContactDTO emptyAvatar = ValtatixApplication.getApiClient().updateContactAvatarNone(contactKey);
                    if (emptyAvatar == null) {
                        throw new APIException("failed to set empty contactAvatar");
                    }
                    emitter.onSuccess(emptyAvatar);
                } else {
                    final ContactDTO avatar = ValtatixApplication.getApiClient().updateContactAvatar(contactKey, avatarImage);
                    if (avatar == null) {
                        throw new APIException("failed to set contactAvatar");
                    }
                    emitter.onSuccess(avatar);
                }
            } catch (NotAuthorizedException e) {
                emitter.tryOnError(e);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Deletes the calendar event on the server and emits the deleted event; the cached calendar is
    // not changed.
    public Single<CalendarEventDTO> removeEvent(final QueueEntityKey queueEntityKey, final CalendarEventEntityKey eventEntityKey) {
        return Single.create(emitter -> {
            try {
                final CalendarEventDTO calendarEventDTO = deleteEvent(queueEntityKey, eventEntityKey);
                if (calendarEventDTO != null) {
                    emitter.onSuccess(calendarEventDTO);
                } else
                    throw new APIException("failed to remove event");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Creates a calendar event on the server and emits it without caching.
    public Single<CalendarEventDTO> createEvent(final QueueEntityKey queueEntityKey, final CalendarEventDTO calendarEventDTO) {
        return Single.create(emitter -> {
            try {
                final CalendarEventDTO calendar = addEvent(queueEntityKey, calendarEventDTO);
                if (calendar != null) {
                    emitter.onSuccess(calendar);
                } else
                    throw new APIException("failed creating event");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Updates a calendar event on the server and emits the server's event without caching.
    public Single<CalendarEventDTO> updateEvent(final QueueEntityKey queueEntityKey, final CalendarEventEntityKey calendarEventEntityKey, final CalendarEventDTO calendarEventDTO) {
        return Single.create(emitter -> {
            try {
                final CalendarEventDTO event = setEvent(queueEntityKey, calendarEventEntityKey, calendarEventDTO);
                if (event != null) {
                    emitter.onSuccess(event);
                } else
                    throw new APIException("failed updating event");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Uploads the stream's contents with the given MIME type and emits the server's attachment
    // record.
    public Single<AttachmentDTO> createAttachment(final String mimeType, final InputStream attachmentStream) {
        return Single.create(emitter -> {
            try {
                final AttachmentDTO attachment = addAttachment(mimeType, attachmentStream);
                if (attachment != null) {
                    emitter.onSuccess(attachment);
                } else
                    throw new APIException("failed to create attachment");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // The emitted stream comes straight from the request and is not cached, so the subscriber owns
    // it and must close it.
    public Single<InputStream> getAttachment(final ChatSessionEntityKey chatSessionEntityKey, final AttachmentDTO attachmentDTO) {
        return Single.create(emitter -> {
            try {
                final InputStream attachment = fetchAttachment(chatSessionEntityKey, attachmentDTO);
                if (attachment != null) {
                    emitter.onSuccess(attachment);
                } else
                    throw new APIException("failed to get attachment");
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    public String getAttachmentURL(final ChatSessionEntityKey chatSessionEntityKey, final AttachmentDTO attachmentDTO) {
        // Example: session key K and UUID U give BASE_API_LOCATION + "/chats/K/attachment/U",
        // using the key's text form.
        return BASE_API_LOCATION + "/chats/" + chatSessionEntityKey + "/attachment/" + attachmentDTO.getUuid();
    }

    public Observable<byte[]> getAvatarImage(final ContactEntityKey contactEntityKey) {
        // fromCallable sends request failures as errors, and a null byte array also becomes an
        // error.
        return Observable.fromCallable(() -> fetchAvatarImage(contactEntityKey));
    }

    // Returns "void" when there is no avatar. Example: key K with a last update at 1000 ms gives
    // BASE_API_LOCATION + "/contacts/K/avatar?timestamp=1000"; without a last update the URL ends
    // in "timestamp=". A new update time changes the URL, so a changed avatar is loaded again.
    public String getAvatarURL(final ContactDTO contactDTO) {
        if (contactDTO == null || contactDTO.getAvatarResource() == null)
            return "void";
        String url = BASE_API_LOCATION + "/contacts/" + contactDTO.getKey() + "/avatar?timestamp=";
        if (contactDTO.getLastUpdate() != null)
            url += contactDTO.getLastUpdate().getTime();

        LOG.debug("attempt request for getAvatarURL " + url);

        return url;
    }

    public Observable<byte[]> getCloudpartnerImage(final RetailerImageType retailer, final BrandingImageModeType mode) {
        // Fetches the partner branding image for the given retailer and mode; nothing is cached.
        return Observable.fromCallable(() -> fetchCloudPartnerImage(retailer, mode));
    }

    // Key of the active call whose widgets were last fetched. It is shared by all subscriptions of
    // getCallWidgets(ActiveCallDTO) and is changed only there.
    String lastActiveCallKey = null;

    // Fetches widgets once per active call. Example: call K1 fetches and remembers K1; K1 again
    // reads the cache, or gets an empty list when nothing is cached; call K2 fetches again. A null
    // call always fetches and keeps the remembered key.
    public Single<List<CallWidgetDTO>> getCallWidgets(final ActiveCallDTO activeCallDTO) {
        return Single.create(emitter -> {
            try {
                if(activeCallDTO != null && activeCallDTO.getKey().getKey().equals(lastActiveCallKey)) {
                    if(!getCache().getCallWidgets().isEmpty()) {
                        emitter.onSuccess(getCache().getCallWidgets());
                    }
                    else {
                        emitter.onSuccess(new ArrayList<>());
                    }
                }
                else {
                    if(activeCallDTO != null) {
                        lastActiveCallKey = activeCallDTO.getKey().getKey();
                    }
                    final List<CallWidgetDTO> callWidgetDTOS = fetchCallWidgets();
                    emitter.onSuccess(getCache().updateCallWidgets(callWidgetDTOS));
                }
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Always fetches and emits the widgets without reading or writing the cache or the remembered
    // call key.
    public Single<List<CallWidgetDTO>> getCallWidgets() {
        return Single.create(emitter -> {
            try {
                final List<CallWidgetDTO> callWidgetDTOS = fetchCallWidgets();
                emitter.onSuccess(callWidgetDTOS);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches favorites with the caller's config and emits the cached list; a null cache result
    // becomes a NullPointerException.
    public Single<List<FavoriteDTO>> getFavorites(final RequestConfig config) {
        return Single.create(emitter -> {
            try {
                final List<FavoriteDTO> favoriteDTOS = fetchFavorites(config);
                final List<FavoriteDTO> favoriteDTOList = mCache.updateFavorites(config, favoriteDTOS);
                if (favoriteDTOList != null) {
                    emitter.onSuccess(favoriteDTOList);
                } else
                    emitter.onError(new NullPointerException("favorite list from cache should not be null"));
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Accepts any object and hands it to the inherited createFavorite; the server's favorite is
    // cached and the cached copy is emitted.
    public Single<FavoriteDTO> addFavorite(final Object favorite) {
        return Single.create(emitter -> {
            try {
                final FavoriteDTO favoriteDTO = createFavorite(favorite);
                final FavoriteDTO cachedFavorite = mCache.updateFavorite(favoriteDTO);
                emitter.onSuccess(cachedFavorite);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }


    // Deletes the favorite on the server, then emits whatever boolean the cache returns when
    // removing it.
    public Single<Boolean> removeFavorite(final FavoriteDTO favoriteDTO) {
        return Single.create(emitter -> {
            try {
                deleteFavorite(favoriteDTO);
                final boolean result = mCache.removeFavorite(favoriteDTO);
                emitter.onSuccess(result);
            } catch (final Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    /**
     * Get the token to authenticate with GoogleSignin and get access to Google resources
     *
     * @param syncSource the source to sign in with
     * @return HashMap containing the url and stateToken from the request
     */
    public Single<HashMap<String, String>> getGoogleSignInToken(final SyncSource syncSource, final String source) {
        // Starts an external sign-in and reads the state query parameter from the returned URL
        // with Android's Uri. URL and state are stored in the cache under the keys "url" and
        // "stateToken", and the map the cache then returns is emitted. A URL with no state
        // parameter is an error.
        return Single.create(emitter -> {
            try {
                String url = startExternalSignIn(syncSource, source);
                LOG.debug("### OKTA getGoogleSignInToken url received");
                String stateToken = Uri.parse(url).getQueryParameter("state");
                if (stateToken != null) {
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("url", url);
                    map.put("stateToken", stateToken);
                    mCache.setGoogleSignInToken(map);
                    emitter.onSuccess(mCache.getGoogleSignInToken());
                } else {
                    throw new APIException("failed to get SSO token");
                }
            } catch (final Exception exception) {
                emitter.tryOnError(exception);
            }
        });
    }

    /**
     * Get app registration without an active session.
     * @param email the user's email
     * @return the app registration
     */
    public Single<String> getAppOIDCRegistration(final String email) {
        return Single.create(emitter -> {
            try {
               // Emits the string the inherited call returns for this email.
               String url = getAppRegistration(email);
               emitter.onSuccess(url);
            }  catch (final Exception exception) {
                emitter.tryOnError(exception);
            }
        });
    }

    /**
     * @param syncSource SyncSource from Enum
     * @param token      The token received after external authentication
     */
    public Completable finishSignInWithToken(final SyncSource syncSource, final String token) {
        // Completes once the server accepts the token, and errors otherwise.
        return Completable.create(emitter -> {
            try {
                finishExternalSignIn(syncSource, token);
                emitter.onComplete();
            } catch (final Exception exception) {
                emitter.tryOnError(exception);
            }
        });
    }

    // Fetches the access record for the token, caches it and emits the cached copy; a null cache
    // result is an error.
    public Single<IntegrationAccessDTO> getIntegrationAccessDTO(final String token) {
        return Single.create(emitter -> {
            try {
                final IntegrationAccessDTO accessDTO = fetchIntegrationAccessDTO(token);
                final IntegrationAccessDTO cachedAccessDTO = mCache.updateIntegrationAccessDTO(accessDTO);
                if (cachedAccessDTO != null) {
                    emitter.onSuccess(cachedAccessDTO);
                } else
                    emitter.tryOnError(new APIException("Token was null"));
            } catch (final Exception exception) {
                emitter.tryOnError(exception);
            }
        });
    }

    // Fetches the media server list without caching; failures are logged with their message before
    // being sent on.
    public Single<List<KmsServerDTO>> getKmsServers() {
        return Single.create(emitter -> {
            try {
                final List<KmsServerDTO> kmsServers = fetchKmsServers();
                if (kmsServers != null) {
                    emitter.onSuccess(kmsServers);
                } else {
                    emitter.onError(new APIException("Error getting kms servers"));
                }
            } catch (Exception e) {
                LOG.error("error getKmsServers " + e.getMessage());
                emitter.tryOnError(e);
            }
        });
    }

    // Fetches the SIP server records without caching; failures are logged and sent on.
    public Single<List<SrvRecordDTO>> getSipServers() {
        return Single.create(emitter -> {
            try {
                final List<SrvRecordDTO> sipServers = fetchSipServers();
                if (sipServers != null) {
                    emitter.onSuccess(sipServers);
                } else {
                    emitter.onError(new APIException("Error getting sip servers"));
                }
            } catch (Exception e) {
                LOG.error("error getSipServers " + e.getMessage());
                emitter.tryOnError(e);
            }
        });
    }

    // Starts an eSIM order and emits the SIM card record; a null answer becomes an APIException.
    public Single<SimCardDTO> orderEsim() {
        return Single.create(emitter -> {
            try {
                SimCardDTO simCardDTO = startOrderEsim();
                if (simCardDTO != null) {
                    emitter.onSuccess(simCardDTO);
                } else {
                    emitter.tryOnError(new APIException("Error ordering eSIM"));
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    public Single<ColorThemeV2DTO> getBrandingTheme() {
        return Single.create(emitter -> {
            try {
                ColorThemeV2DTO colorTheme = fetchBrandingTheme();
                // The theme is written to the cache before the null check, so a null theme is
                // handed to the cache and the subscriber still gets an error.
                mCache.updateColorTheme(colorTheme);
                if (colorTheme != null) {
                    emitter.onSuccess(colorTheme);
                } else {
                    emitter.tryOnError(new APIException("No ColorThemeV2DTO"));
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }

    // Names each cached dataset. Every constant carries a file-name suffix and an action string
    // built from its constant name.
    public enum CacheType {
        EXTENSIONS(".extensions"),
        QUEUE(".queue"),
        QUEUES(".queues"),
        CALENDAR(".calendar"),
        REFER(".refer"),
        REFERS(".refers"),
        DIRECTORY(".directory"),
        SESSION(".session"),
        UNSPECIFIED(""),
        EXTENSION(".extension"),
        CONTACTS(".contacts"),
        VOICEMAIL(".voicemail"),
        VOICE_MAIL_SOUND(".voicemailsound"),
        STARTUP(".startup"),
        MAIN_CONTENT(".maincontent"),
        SET_PRESENCE(".setpresence"),
        CLIENT(".client"),
        UNAUTHORIZED("unauthorized"),
        CHAT_SESSIONS(".chatsessions"),
        PUBLIC_CHAT_SESSIONS(".publicchatsessions"),
        CHAT_MESSAGES(".chatmessages"),
        ACTIVE_CALL(".activecall"),
        CONFERENCE(".conference"),
        CUSTOMER(".customer"),
        PBX_LICENSE(".pbxlicense"),
        OPEN_GRAPH(".opengraph"),
        CHAT_COMMENTS(".chatcomments"),
        CUSTOMER_WIDGET_CHANNELS(".agentchannels"),
        FAVORITES(".favorites"),
        QUEUE_CALL_RECORDS(".queuecallrecords"),
        EXTENSION_CALL_RECORDS(".extensioncallrecords"),
        EXTENSION_CALL_RECORDS_BY_NUMBER(".extensioncallrecordsbynumber"),
        QUEUE_CALL_RECORDS_BY_NUMBER(".queuecallrecordsbynumber"),
        VOICEMAIL_SETTINGS(".voicemailsettings"),
        CHAT_DETAILS(".chatdetails"),
        ALLOWED_QUEUE_MEMBERS(".allowedqueuemembers"),
        CALL_WIDGETS(".callwidgets"),
        THIRDPARTY_CONTACTS(".thirdPartyContacts"),
        COLORTHEME(".colortheme");

        /**
         * File-name suffix given with the constant.
         */
        private final String mFilename;
        /**
         * Action name derived in the constructor from the constant's name.
         */
        private final String mAction;

        CacheType(final String filename) {
            mFilename = filename;
            // For example, CALENDAR gets "se.valtatix.android.otg.ACTION_UPDATE_CALENDAR".
            mAction = "se.valtatix.android.otg.ACTION_UPDATE_" + this.name();
        }

        /**
         * Returns the suffix exactly as declared with the constant.
         */
        public String getFilename() {
            return mFilename;
        }

        /**
         * Returns the action string built in the constructor.
         */
        public String getAction() {
            return mAction;
        }
    }
}
