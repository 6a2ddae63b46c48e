/*
 * Wraps a RESTEasy JAX-RS client so the rest of the app can reach the server's resources through
 * plain Java methods. setUpClient builds the client, picks Basic or Bearer authentication,
 * registers body providers and installs a request filter and a response filter. Every other method
 * asks getResource for a proxy of one resource interface rooted at mApiUrl, logs the call name and
 * invokes one endpoint. The session id in mSessionId is shared: it is loaded from shared
 * preferences, sent as a JSESSIONID cookie by the request filter, and replaced and persisted by
 * the response filter whenever the server sends a different one. setUpClient must run before any
 * request method, because mClient starts null and getResource dereferences it.
 */
package se.valtatix.android.otg.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.core.HttpHeaders;

import org.jboss.resteasy.client.jaxrs.BasicAuthentication;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.client.jaxrs.engines.URLConnectionEngine;
import org.jboss.resteasy.plugins.providers.ByteArrayProvider;
import org.jboss.resteasy.plugins.providers.FormUrlEncodedProvider;
import org.jboss.resteasy.plugins.providers.InputStreamProvider;
import org.jboss.resteasy.plugins.providers.JaxrsFormProvider;
import org.jboss.resteasy.plugins.providers.ServerFormUrlEncodedProvider;
import org.jboss.resteasy.plugins.providers.StreamingOutputProvider;
import org.jboss.resteasy.plugins.providers.StringTextStar;
import org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.android.otg.ValtatixApplication;
import se.valtatix.android.otg.features.omni.main.OmniMainFilter;
import se.valtatix.android.otg.shared.exceptions.InactivityException;
import se.valtatix.android.otg.shared.utils.Utils;
import se.valtatix.api.internal.dto.ActiveCallDTO;
import se.valtatix.api.internal.dto.AttachmentDTO;
import se.valtatix.api.internal.dto.AvailableLicenseTypeDTO;
import se.valtatix.api.internal.dto.BrandingImageModeType;
import se.valtatix.api.internal.dto.CalendarDTO;
import se.valtatix.api.internal.dto.CalendarEventDTO;
import se.valtatix.api.internal.dto.CallActionDTO;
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
import se.valtatix.api.internal.dto.ClientLogDTO;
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
import se.valtatix.api.internal.dto.OmniInternalNoteDTO;
import se.valtatix.api.internal.dto.OmniTicketDTO;
import se.valtatix.api.internal.dto.OmniTicketEventDTO;
import se.valtatix.api.internal.dto.OpenGraphDTO;
import se.valtatix.api.internal.dto.OpenHoursDTO;
import se.valtatix.api.internal.dto.PasswordResetDTO;
import se.valtatix.api.internal.dto.PbxLicenseProductDTO;
import se.valtatix.api.internal.dto.ProfileDTO;
import se.valtatix.api.internal.dto.PurchasableDTO;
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
import se.valtatix.api.internal.entity.CallRecordEntityKey;
import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.ChannelMemberEntityKey;
import se.valtatix.api.internal.entity.ChatMessageEntityKey;
import se.valtatix.api.internal.entity.ChatSessionEntityKey;
import se.valtatix.api.internal.entity.ChatUserEntityKey;
import se.valtatix.api.internal.entity.ConferenceEntityKey;
import se.valtatix.api.internal.entity.ContactEntityKey;
import se.valtatix.api.internal.entity.EntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IntegrationAccessDomainEntityKey;
import se.valtatix.api.internal.entity.OmniTicketEntityKey;
import se.valtatix.api.internal.entity.QueueEntityKey;
import se.valtatix.api.internal.entity.QueueMemberEntityKey;
import se.valtatix.api.internal.entity.QueueWaveEntityKey;
import se.valtatix.api.internal.entity.ReferEntityKey;
import se.valtatix.api.internal.entity.SoundEntityKey;
import se.valtatix.api.internal.entity.VoicemailEntityKey;
import se.valtatix.api.internal.resource.AttachmentResource;
import se.valtatix.api.internal.resource.CallRecordsResource;
import se.valtatix.api.internal.resource.CallWidgetsResource;
import se.valtatix.api.internal.resource.ChannelsResource;
import se.valtatix.api.internal.resource.ChatsResource;
import se.valtatix.api.internal.resource.ClientLogResource;
import se.valtatix.api.internal.resource.ClientsResource;
import se.valtatix.api.internal.resource.ConferencesResource;
import se.valtatix.api.internal.resource.ConsumablesResource;
import se.valtatix.api.internal.resource.ContactsResource;
import se.valtatix.api.internal.resource.CustomersResource;
import se.valtatix.api.internal.resource.ESimResource;
import se.valtatix.api.internal.resource.ExtensionsResource;
import se.valtatix.api.internal.resource.FavoritesResource;
import se.valtatix.api.internal.resource.FlowResource;
import se.valtatix.api.internal.resource.IntegrationAccessResource;
import se.valtatix.api.internal.resource.InvitationsResource;
import se.valtatix.api.internal.resource.OmniTicketsResource;
import se.valtatix.api.internal.resource.OpenGraphResource;
import se.valtatix.api.internal.resource.PasswordResetResource;
import se.valtatix.api.internal.resource.ProvisioningResource;
import se.valtatix.api.internal.resource.PurchaseResource;
import se.valtatix.api.internal.resource.QueuesResource;
import se.valtatix.api.internal.resource.RefersResource;
import se.valtatix.api.internal.resource.RetailersResource;
import se.valtatix.api.internal.resource.SessionResource;
import se.valtatix.api.internal.resource.SocialIntegrationResource;
import se.valtatix.api.internal.resource.SoundsResource;
import se.valtatix.api.internal.resource.ThirdPartyContactsResource;
import se.valtatix.api.internal.resource.UserCredentialResource;
import se.valtatix.api.internal.resource.VoicemailsResource;
import se.valtatix.api.internal.resource.v2.BrandingV2Resource;
import se.valtatix.api.internal.util.EntityFilter;
import se.valtatix.api.internal.util.RequestConfig;
import se.valtatix.api.internal.util.RetailerImageType;
import se.valtatix.api.internal.v2.branding.ColorThemeV2DTO;
import se.valtatix.api.signup.resource.SignupResource;

public class APIModel {
    private static final Logger LOG = LoggerFactory.getLogger(APIModel.class);

    /**
     * Login name kept after setUpClient; newline characters are removed from it when the Utils
     * device check is true, and it stays null until setup runs.
     */
    private String mUsername = null;

    /**
     * Rebuilt on each setUpClient call, so authentication and filters from an earlier setup leave
     * with the old client; getResource throws NullPointerException while this is still null.
     */
    private Client mClient = null;

    /**
     * Read by the request filter and written by the response filter, which may run on different
     * network threads; the AtomicReference makes each write visible to later requests without
     * locking.
     */
    private final AtomicReference<String> mSessionId = new AtomicReference<>();

    private final long USER_INTERACTION_TIMEOUT_MS = 1000 * 60 * 2; //2 min

    private long lastUserActivity = -1L;

    /**
     * Base URL that every proxy is rooted at, except in signupVerify, which passes getResource its
     * own fixed address.
     */
    private final String mApiUrl;

    public String getUsername() {
        return mUsername;
    }

    /**
     * Package-private, so only code in this package can create an instance; the URL is fixed for
     * the object's lifetime.
     */
    APIModel(String apiUrl) {
        mApiUrl = apiUrl;
    }

    /**
     * Called just before each endpoint invocation rather than after it, so the debug line appears
     * even when the call then throws.
     */
    private void logApiRequestDone(String apiCall) {
        LOG.debug("attempt request for api endpoint: " + apiCall);
    }

    /**
     * Configures the shared client; jwt is captured by the request filter, so a new token takes
     * effect only after calling this method again.
     */
    public void setUpClient(final Context context, String username, String password, String jwt, String domain) {
        // Points the current thread's context class loader at this class's loader, so lookups
        // through the context loader during client building can find the app's classes.
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

        // On the device check branch every "\n" is stripped, e.g. "user\n" becomes "user"; the
        // null check stops replaceAll from running on a null name.
        if (Utils.Companion.isSonySmartPhone() && username != null) {
            mUsername = username.replaceAll("\n", "");
        } else {
            mUsername = username;
        }

        // Restores the session id saved by the response filter during an earlier run, so the first
        // request can reuse the server session; null when nothing is stored.
        SharedPreferences prefs = Utils.Companion.getMultiProcessSharedPreferences(context);
        String sessionId = prefs.getString(Utils.Companion.getPREFERENCE_KEY_SESSION_ID(), null);
        mSessionId.set(sessionId);

        // Built on a new provider factory with the URLConnection engine; the providers registered
        // below are what this client uses to read and write bodies.
        mClient = new ResteasyClientBuilder().providerFactory(new ResteasyProviderFactory())
                .httpEngine(new URLConnectionEngine()).build();

        // Basic authentication is added only when both username and password are non-empty and no
        // JWT is given; with a JWT the Bearer header from the request filter is used instead.
        if (username != null && !username.isEmpty() && password != null && !password.isEmpty()) {
            if (jwt == null || jwt.isEmpty()) {
                // Uses the cleaned mUsername, not the raw parameter, so a stripped newline never
                // reaches the Authorization header.
                BasicAuthentication auth = new BasicAuthentication(mUsername, password);
                mClient.register(auth);
            }
        }

        // Jackson handles the JSON DTOs; JacksonConfigurator is registered as a class, so the
        // client creates its instance itself.
        mClient.register(ResteasyJackson2Provider.class);
        mClient.register(JacksonConfigurator.class);

        // content type providers
        mClient.register(new ByteArrayProvider());
        // Byte arrays serve the image and audio calls, such as fetchAvatarImage and
        // fetchVoiceMessagesSound, while plain text covers string results like
        // startExternalSignIn.
        mClient.register(new StringTextStar());
        mClient.register(new FormUrlEncodedProvider());
        mClient.register(new JaxrsFormProvider());
        mClient.register(new ServerFormUrlEncodedProvider(true));
        mClient.register(new StreamingOutputProvider());
        // Lets addAttachment and uploadSound send an InputStream body and fetchAttachment return
        // the response as one.
        mClient.register(new InputStreamProvider());

        // Runs before every request made through mClient and adds session and token headers from
        // the current shared state.
        mClient.register(new ClientRequestFilter() {
            @Override
            public void filter(ClientRequestContext requestContext) {
                // Reads the reference once so all three headers below are built from the same
                // value even if the response filter swaps it meanwhile.
                final String sessionIdHeader = mSessionId.get();
                // With no session id, neither the cookie nor the language and client type headers
                // are sent; these three go together.
                if (sessionIdHeader != null) {
                    requestContext.getHeaders().addAll(HttpHeaders.COOKIE, "JSESSIONID=" + sessionIdHeader);
                    // Sends only the country code of the default locale: sv_SE gives "SE", en_US
                    // gives "US", and a locale with no country gives an empty string.
                    requestContext.getHeaders().add(HttpHeaders.ACCEPT_LANGUAGE, Locale.getDefault().getCountry());
                    requestContext.getHeaders().add("X-TVXClientType", ClientDTO.ClientType.ANDROID.toString());
                }

                // Independent of the session branch above, so a request can carry both the cookie
                // and the Bearer header.
                if (jwt != null && !jwt.isEmpty()) {
                    String jwtString = "Bearer " + jwt;
                    requestContext.getHeaders().add(HttpHeaders.AUTHORIZATION, jwtString);
                }
            }
        });

        // Watches each response for a JSESSIONID cookie and adopts it when it differs from the
        // current id.
        mClient.register(new ClientResponseFilter() {
            @Override
            public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) throws IOException {
                // All three checks must pass before the cookie map is read, so a response without
                // cookies or without JSESSIONID leaves the session unchanged.
                if (responseContext != null && responseContext.getCookies() != null && responseContext.getCookies().containsKey("JSESSIONID")) {
                    // containsKey has already passed, so requireNonNull only throws if the map
                    // holds a null value under that key.
                    String sessionIdFromServer = Objects.requireNonNull(responseContext.getCookies().get("JSESSIONID")).getValue();
                    String currentSessionId = mSessionId.get();
                    // A repeated identical id causes no write; only a first id (current null) or a
                    // changed one is adopted.
                    if (sessionIdFromServer != null && (currentSessionId == null || !currentSessionId.equals(sessionIdFromServer))) {
                        // Updated in memory before persisting, so the next request's filter uses
                        // the new id even while the preference write is still running.
                        mSessionId.set(sessionIdFromServer);
                        // The key is removed and committed first, then the new value is put and
                        // committed again; commit writes synchronously on the calling thread, so
                        // both writes finish before the filter returns.
                        SharedPreferences.Editor editor = Utils.Companion.getMultiProcessSharedPreferences(context).edit();
                        editor.remove(Utils.Companion.getPREFERENCE_KEY_SESSION_ID());
                        editor.commit();
                        editor.putString(Utils.Companion.getPREFERENCE_KEY_SESSION_ID(), sessionIdFromServer);
                        editor.commit();
                    }
                }
            }
        });
    }

    /**
     * Creates a fresh proxy on every call with no caching; the apiUrl parameter lets signupVerify
     * root a proxy at a different base than mApiUrl.
     */
    private <T> T getResource(String apiUrl, Class<T> resourceClass) throws InactivityException {
        ResteasyWebTarget target = ((ResteasyWebTarget) mClient.target(apiUrl));
        return target.proxy(resourceClass);
    }

    /**
     * Full refer list for the mobile entity filter, which is sent on this and most other list
     * calls here.
     */
    List<ReferDTO> fetchRefers(RequestConfig requestConfig) throws InactivityException {
        RefersResource referResource = getResource(mApiUrl, RefersResource.class);
        logApiRequestDone("referResource.getRefers");
        return referResource.getRefers(requestConfig, EntityFilter.MOBILE);
    }

    /**
     * Same arguments as fetchRefers but served by the simple-list endpoint.
     */
    public List<ReferDTO> fetchSimpleRefers(RequestConfig requestConfig) throws InactivityException {
        RefersResource referResource = getResource(mApiUrl, RefersResource.class);
        logApiRequestDone("referResource.getSimpleRefers");
        return referResource.getSimpleRefers(requestConfig, EntityFilter.MOBILE);
    }
    
    /**
     * One refer by key; unlike fetchSimpleRefer it sends no entity filter.
     */
    ReferDTO fetchRefer(RequestConfig requestConfig, ReferEntityKey referEntityKey) throws InactivityException {
        RefersResource referResource = getResource(mApiUrl, RefersResource.class);
        logApiRequestDone("refersResource.getRefer");
        return referResource.getRefer(referEntityKey, requestConfig);
    }

    /**
     * One refer from the simple endpoint, with the mobile filter added after the config.
     */
    public ReferDTO fetchSimpleRefer(RequestConfig requestConfig, ReferEntityKey referEntityKey) throws InactivityException {
        RefersResource referResource = getResource(mApiUrl, RefersResource.class);
        logApiRequestDone("refersResource.getRefer");
        return referResource.getSimpleRefer(referEntityKey, requestConfig, EntityFilter.MOBILE);
    }

    /**
     * requestConfig must be non-null because the debug line calls toString on it, although the
     * calendar request itself sends only the queue key.
     */
    CalendarDTO fetchCalendar(final RequestConfig requestConfig, final QueueEntityKey queueEntityKey) throws InactivityException {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);
        LOG.debug("FETCH - " + requestConfig.toString());

        logApiRequestDone("queuesResource.getCalendar");
        return queueResource.getCalendar(queueEntityKey);
    }

    /**
     * Sends the whole weekday-to-hours map in one request and returns the map the server answers
     * with.
     */
    Map<CalendarDTO.WeekDay, OpenHoursDTO> updateOpeningHours(QueueEntityKey queueEntityKey, Map<CalendarDTO.WeekDay, OpenHoursDTO> hoursDTOMap) throws InactivityException {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.setOpeningHours");
        return queueResource.setOpeningHours(queueEntityKey, hoursDTOMap);
    }

    /**
     * Creates a calendar event under the given queue and returns the server's copy.
     */
    CalendarEventDTO addEvent(QueueEntityKey queueEntityKey, CalendarEventDTO calendarEvent) throws InactivityException {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);
        logApiRequestDone("queuesResource.addEvent");
        return queueResource.addEvent(queueEntityKey, calendarEvent);
    }

    /**
     * Addresses the event under its queue, so both keys must match an existing pair on the server.
     */
    CalendarEventDTO setEvent(QueueEntityKey queueEntityKey, CalendarEventEntityKey calendarEventEntityKey, CalendarEventDTO calendarEvent) throws InactivityException {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);
        logApiRequestDone("queuesResource.setEvent");
        return queueResource.setEvent(queueEntityKey, calendarEventEntityKey, calendarEvent);
    }

    /**
     * Returns the event as the server reports it after deletion.
     */
    CalendarEventDTO deleteEvent(QueueEntityKey queueEntityKey, CalendarEventEntityKey calendarEventEntityKey) throws InactivityException {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);
        logApiRequestDone("queuesResource.deleteEvent");
        return queueResource.deleteEvent(queueEntityKey, calendarEventEntityKey);
    }

    /**
     * Full queue list with the mobile filter.
     */
    List<QueueDTO> fetchQueues(final RequestConfig requestConfig) throws InactivityException {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.getQueues");
        return queueResource.getQueues(requestConfig, EntityFilter.MOBILE);
    }

    /**
     * Lighter queue list from the simple endpoint, same arguments as fetchQueues.
     */
    public List<QueueDTO> fetchSimpleQueues(final RequestConfig requestConfig) throws InactivityException {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.getSimpleQueues");
        return queueResource.getSimpleQueues(requestConfig, EntityFilter.MOBILE);
    }

    /**
     * Pages a queue's call records between two server-time bounds in seconds; the token and null
     * bounds are forwarded unchanged, and the since bound is also written to the debug log.
     */
    public CallRecordPageDTO fetchQueueCallRecords(final QueueEntityKey entityKey, final Long beforeSrvSecs, final Long sinceSrvSecs, String token, final RequestConfig requestConfig) {
        CallRecordsResource callRecordsResource = getResource(mApiUrl, CallRecordsResource.class);

        logApiRequestDone("callRecordsResource.getQueueCallRecords");
        LOG.debug("### check callrecords requesting since " + sinceSrvSecs);
        return callRecordsResource.getQueueCallRecords(entityKey, beforeSrvSecs, sinceSrvSecs, token, requestConfig);
    }

    /**
     * Extension counterpart of fetchQueueCallRecords with the same bounds and token handling,
     * minus the extra debug line.
     */
    public CallRecordPageDTO fetchExtensionCallRecords(final ExtensionEntityKey entityKey, final Long beforeSrvSecs, final Long sinceSrvSecs, String token, final RequestConfig requestConfig) {
        CallRecordsResource callRecordsResource = getResource(mApiUrl, CallRecordsResource.class);

        logApiRequestDone("callRecordsResource.getExtensionCallRecords");
        return callRecordsResource.getExtensionCallRecords(entityKey, beforeSrvSecs, sinceSrvSecs, token, requestConfig);
    }

    /**
     * Attaches an action to one call record and returns the created action.
     */
    public CallActionDTO addCallAction(final CallRecordEntityKey callRecordEntityKey, final CallActionDTO callAction) {
        CallRecordsResource callRecordsResource = getResource(mApiUrl, CallRecordsResource.class);

        logApiRequestDone("callRecordsResource.createCallAction");
        return callRecordsResource.createCallAction(callRecordEntityKey, callAction);
    }

    /**
     * Removes one action from a call record; the server's reply is not returned.
     */
    public void removeCallAction(final CallRecordEntityKey callRecordEntityKey, final CallActionEntityKey callActionEntityKey) {
        CallRecordsResource callRecordsResource = getResource(mApiUrl, CallRecordsResource.class);

        logApiRequestDone("callRecordsResource.deleteCallAction");
        callRecordsResource.deleteCallAction(callRecordEntityKey, callActionEntityKey);
    }

    /**
     * One queue by key with the given config.
     */
    public QueueDTO fetchQueue(final RequestConfig requestConfig, final QueueEntityKey queueEntityKey) throws InactivityException {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.getQueue");
        return queueResource.getQueue(queueEntityKey, requestConfig);
    }

    /**
     * Requests statistics for the listed hour values; the endpoint's third parameter is always
     * sent as null here.
     */
    public QueueStatisticsSummaryDTO fetchQueueStatiSummary(QueueEntityKey queueEntityKey, final List<Integer> hours) throws InactivityException {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.getQueueStatSummary");
        return queueResource.getQueueStatSummary(queueEntityKey, hours, null);
    }

    /**
     * Extensions the server allows as members of the queue, filtered for mobile.
     */
    List<ExtensionDTO> fetchAllowedMembersForQueue(RequestConfig requestConfig, QueueEntityKey queueEntityKey) {
        QueuesResource queueResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.getAllowedMembersForQueue");
        return queueResource.getAllowedMembersForQueue(requestConfig, EntityFilter.MOBILE, queueEntityKey);
    }

    /**
     * Full extension list with the mobile filter.
     */
    public List<ExtensionDTO> fetchExtensions(RequestConfig requestConfig) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.getExtensions");
        return extensionsResource.getExtensions(requestConfig, EntityFilter.MOBILE);
    }

    /**
     * A null key returns null without any request, so callers must handle null as well as thrown
     * errors.
     */
    public ExtensionDTO fetchExtension(final RequestConfig requestConfig, final ExtensionEntityKey extensionEntityKey) throws InactivityException, ProcessingException {
        if (extensionEntityKey != null) {
            ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

            logApiRequestDone("extensionsResource.getExtension");
            return extensionsResource.getExtension(extensionEntityKey, requestConfig);
        } else {
            return null;
        }
    }

    /**
     * Null key returns null without contacting the server.
     */
    public List<UserCredentialDTO> fetchUserCredentials(ExtensionEntityKey extensionEntityKey) throws InactivityException, ProcessingException {
        if (extensionEntityKey != null) {
            UserCredentialResource usrCredResource = getResource(mApiUrl, UserCredentialResource.class);

            logApiRequestDone("userCredentialResource.getUserCredentials");
            return usrCredResource.getUserCredentials(extensionEntityKey);
        } else {
            return null;
        }
    }

    /**
     * Both the key and the DTO must be non-null; otherwise null comes back and nothing is sent.
     */
    public UserCredentialDTO addUserCredential(ExtensionEntityKey extensionKey, UserCredentialDTO dto) throws InactivityException, ProcessingException {
        if (extensionKey != null && dto != null) {
            UserCredentialResource usrCredResource = getResource(mApiUrl, UserCredentialResource.class);

            logApiRequestDone("userCredentialResource.addUserCredential");
            return usrCredResource.addUserCredential(extensionKey, dto);
        } else {
            return null;
        }
    }

    /**
     * Deletes by the DTO's own key; the extension key is only checked for null and is not sent.
     */
    public void removeUserCredential(ExtensionEntityKey extensionKey, UserCredentialDTO dto) throws InactivityException, ProcessingException {
        if (extensionKey != null && dto != null) {
            UserCredentialResource usrCredResource = getResource(mApiUrl, UserCredentialResource.class);

            logApiRequestDone("userCredentialResource.addUserCredential");
            usrCredResource.removeUserCredential(dto.getKey());
        }
    }

    /**
     * Picks the resource by the key's runtime type; any other key type, including null, makes the
     * call do nothing.
     */
    public void removeVoiceMessage(final EntityKey parent, final String uuid) throws InactivityException {
        if (parent instanceof ExtensionEntityKey) {
            ExtensionsResource extensionResource = getResource(mApiUrl, ExtensionsResource.class);
            logApiRequestDone("extensionsResource.removeVoiceMessage");
            extensionResource.removeVoiceMessage(((ExtensionEntityKey) parent), uuid);
        } else if (parent instanceof VoicemailEntityKey) {
            VoicemailsResource resource = getResource(mApiUrl, VoicemailsResource.class);
            logApiRequestDone("voicemailsResource.removeVoiceMessage");
            resource.removeVoiceMessage((VoicemailEntityKey) parent, uuid);
        }
    }

    /**
     * Sends the settings object alone; the response is discarded.
     */
    public void updateVoicemailSettings(VoicemailSettingsDTO voicemailSettings) throws InactivityException{
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);

        logApiRequestDone("voicemailsResource.updateSettings");
        voicemailsResource.updateSettings(voicemailSettings);

    }

    /**
     * Sends the voicemail DTO and returns the server's updated copy.
     */
    VoicemailDTO updateVoicemail(final VoicemailDTO voicemail) throws InactivityException{
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);

        logApiRequestDone("voicemailsResource.updateVoicemail");
        return voicemailsResource.updateVoicemail(voicemail);
    }

    /**
     * Same endpoint as fetchVoicemailSettings, reachable only from this package.
     */
    VoicemailSettingsDTO getVoicemailSettings(final ExtensionEntityKey extensionEntityKey) throws InactivityException{
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);

        logApiRequestDone("voicemailsResource.getSettings");
        return voicemailsResource.getSettings(extensionEntityKey);
    }

    /**
     * Same type dispatch as removeVoiceMessage; keys of other types, or null, send nothing.
     */
    public void removeAllVoiceMessagesForEntityKey(EntityKey parent) throws InactivityException {
        if (parent instanceof ExtensionEntityKey) {
            ExtensionsResource extensionResource = getResource(mApiUrl, ExtensionsResource.class);
            logApiRequestDone("extensionsResource.removeAllVoiceMessages");
            extensionResource.removeAllVoiceMessages((ExtensionEntityKey) parent);
        } else if (parent instanceof VoicemailEntityKey) {
            VoicemailsResource resource = getResource(mApiUrl, VoicemailsResource.class);
            logApiRequestDone("voicemailsResource.removeAllVoiceMessages");
            resource.removeAllVoiceMessages((VoicemailEntityKey) parent);
        }
    }

    /**
     * Returns null without a request unless both arguments are non-null.
     */
    public MobileSubscriptionDTO mobileSubscriptionUpdate(final ExtensionEntityKey extensionEntityKey, final MobileSubscriptionDTO mobileSubscriptionDTO) throws InactivityException{
        if (extensionEntityKey != null && mobileSubscriptionDTO != null) {
            ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

            logApiRequestDone("extensionsResource.mobileSubscriptionUpdate");
            return extensionsResource.mobileSubscriptionUpdate(extensionEntityKey, mobileSubscriptionDTO);
        } else {
            return null;
        }
    }

    /**
     * Fetches the session the current cookie or credentials belong to.
     */
    SessionDTO fetchSession(final RequestConfig requestConfig) throws InactivityException {
        SessionResource sessionResource = getResource(mApiUrl, SessionResource.class);

        logApiRequestDone("sessionResource.getLoggedInSession");
        return sessionResource.getLoggedInSession(requestConfig);
    }

    /**
     * Ends the server session; mSessionId and the stored preference are left as they are.
     */
    void logoutSession() throws InactivityException {
        SessionResource sessionResource = getResource(mApiUrl, SessionResource.class);

        logApiRequestDone("sessionResource.logout");
        sessionResource.logout();
    }

    /**
     * Lists contacts of one type; the boolean argument is always sent as true.
     */
    List<ContactDTO> fetchContactsByType(ContactDTO.ContactDTOType contactDTOType) {
        ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);

        logApiRequestDone("contactsResource.listContactsByType");
        return contactsResource.listContactsByType(contactDTOType, true);
    }

    /**
     * Full contact list with no filter or config.
     */
    public List<ContactDTO> fetchContacts() throws InactivityException, ProcessingException {
        ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);

        logApiRequestDone("contactsResource.listContacts");
        return contactsResource.listContacts();
    }

    /**
     * Lists third-party contacts from their own resource.
     */
    public List<ThirdPartyContactDTO> fetchSocialContacts() throws InactivityException, ProcessingException {
        ThirdPartyContactsResource thirdPartyContactsResource = getResource(mApiUrl, ThirdPartyContactsResource.class);

        logApiRequestDone("thirdPartyContactsResource.listThirdPartyContacts");
        return thirdPartyContactsResource.listThirdPartyContacts();
    }

    /**
     * One contact in full, looked up by its entity key.
     */
    ContactDTO fetchFullContact(ContactEntityKey contactEntityKey) throws InactivityException {
        ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);

        logApiRequestDone("contactsResource.getContactUsingEntityKey");
        return contactsResource.getContactUsingEntityKey(contactEntityKey);
    }

    /**
     * Returns the audio bytes of one voice message under an extension, read through the byte array
     * provider.
     */
    byte[] fetchVoiceMessagesSound(final ExtensionEntityKey entityKey, final String voiceMessageKey) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.getVoiceMessageAudio");
        return extensionsResource.getVoiceMessageAudio(entityKey, voiceMessageKey);
    }

    /**
     * Downloads a recording with a plain URLConnection instead of mClient, so neither filter runs
     * and the session id must be passed in by the caller.
     */
    byte[] fetchRecordedCallFromUrl(final URL url, final String sessionId) {
        logApiRequestDone("fetchRecordedCallFromUrl");

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            // Wraps the connection with Firebase Performance monitoring, which returns it as an
            // object and hence needs the cast back.
            final URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Sets the cookie by hand because this request bypasses the request filter.
            conn.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
            try (final InputStream is = conn.getInputStream()) {

                int n = 0;
                // Copies in 4096-byte chunks until read returns -1; a 10000-byte body takes three
                // reads of 4096, 4096 and 1808 bytes.
                while ((n = is.read(buffer)) > 0) {
                    output.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // Any IO failure, including an error status surfacing from getInputStream, turns into
            // a null return, while an empty body gives an empty array.
            e.printStackTrace();
            return null;
        }

        return output.toByteArray();
    }

    /**
     * One voicemail box by key with the given config.
     */
    public VoicemailDTO fetchVoiceMail(final RequestConfig requestConfig, final VoicemailEntityKey voiceMailKey) throws InactivityException {
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);
        logApiRequestDone("voicemailsResource.getVoicemail");
        return voicemailsResource.getVoicemail(voiceMailKey, requestConfig);
    }

    /**
     * Audio bytes for a message in a shared voicemail box, the counterpart of
     * fetchVoiceMessagesSound.
     */
    byte[] fetchSharedVoiceMessagesSound(final VoicemailEntityKey entityKey, final String voiceMessageKey) throws InactivityException {
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);

        logApiRequestDone("voicemailsResource.getVoiceMessageAudio");
        return voicemailsResource.getVoiceMessageAudio(entityKey, voiceMessageKey);
    }

    /**
     * Actions recorded on one voice message, which is addressed by its box key and uuid.
     */
    public List<CallActionDTO> fetchVoiceMessageActions(final RequestConfig requestConfig, final VoicemailEntityKey voicemailEntityKey, final String uuid) {
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);

        logApiRequestDone("voicemailsResource.getVoiceMessageActions");
        return voicemailsResource.getVoiceMessageActions(voicemailEntityKey, uuid, requestConfig);
    }

    /**
     * Adds an action to one voice message and returns it.
     */
    public CallActionDTO addVoiceMessageAction(final VoicemailEntityKey voicemailEntityKey, final String uuid, final CallActionDTO callActionDTO) {
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);

        logApiRequestDone("voicemailsResource.createVoiceMessageAction");
        return voicemailsResource.createVoiceMessageAction(voicemailEntityKey, uuid, callActionDTO);
    }

    /**
     * Deletes one action from a voice message; all three keys are needed.
     */
    public void deleteVoiceMessageAction(final VoicemailEntityKey voicemailEntityKey, final String uuid, final CallActionEntityKey callActionEntityKey) {
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);

        logApiRequestDone("voicemailsResource.deleteVoiceMessageAction");
        voicemailsResource.deleteVoiceMessageAction(voicemailEntityKey, uuid, callActionEntityKey);
    }

    /**
     * Returns null without a request when the key or its inner value is null; the endpoint's
     * second parameter is always sent as null.
     */
    byte[] fetchAvatarImage(ContactEntityKey contactEntityKey) throws InactivityException {
        if ((contactEntityKey != null) && (contactEntityKey.getKey() != null)) {
            ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);

            logApiRequestDone("contactsResource.getAvatarData");
            return contactsResource.getAvatarData(contactEntityKey, null);
        } else {
            return null;
        }
    }

    /**
     * Fetches an image of the given type and mode from the retailer resource.
     */
    public byte[] fetchCloudPartnerImage(RetailerImageType type, BrandingImageModeType modeType) throws InactivityException {
        RetailersResource retailersResource = getResource(mApiUrl, RetailersResource.class);

        logApiRequestDone("retailersResource.getImageData");
        return retailersResource.getImageData(type, modeType);
    }

    /**
     * A null client type returns null without a request; the extension key may be null and is
     * passed through.
     */
    ClientDTO registerClient(final ExtensionEntityKey extensionEntityKey, final ClientDTO.ClientType clientType, final String deviceId, final String deviceName, final String pushToken) throws InactivityException {
        if (clientType != null) {
            ClientsResource clientsResource = getResource(mApiUrl, ClientsResource.class);

            // The first argument is null because a new client has no account key yet; the fixed
            // package name string goes in the last field.
            ClientDTO tmpClient = new ClientDTO(null, deviceName, deviceId, clientType, null, pushToken, "se.valtatix.android.otg");
            logApiRequestDone("clientsResource.register");
            return clientsResource.register(extensionEntityKey, tmpClient);
        } else {
            return null;
        }
    }

    /**
     * Needs the extension key, the account client key and the client type; if any is null nothing
     * is sent.
     */
    void updateClient(final ExtensionEntityKey extensionEntityKey, final ClientDTO.ClientType clientType, final String deviceId, final String deviceName, final AccountClientEntityKey accountClientEntityKey, final String pushToken) throws InactivityException {
        if (extensionEntityKey != null && accountClientEntityKey != null && clientType != null) {
            ClientsResource clientsResource = getResource(mApiUrl, ClientsResource.class);

            // Same DTO as in registerClient except that the existing account key fills the first
            // field, so the server updates rather than creates.
            ClientDTO tmpClient = new ClientDTO(accountClientEntityKey, deviceName, deviceId, clientType, null, pushToken, "se.valtatix.android.otg");

            logApiRequestDone("clientsResource.update");
            clientsResource.update(extensionEntityKey, tmpClient);
        }
    }

    /**
     * Sends both keys without null checks.
     */
    void unregisterClient(final ExtensionEntityKey extensionEntityKey, final AccountClientEntityKey accountClientEntityKey) throws InactivityException {
        ClientsResource clientsResource = getResource(mApiUrl, ClientsResource.class);

        logApiRequestDone("clientsResource.unregister");
        clientsResource.unregister(extensionEntityKey, accountClientEntityKey);
    }

    /**
     * All conferences for the given config.
     */
    public List<ConferenceDTO> fetchConferences(final RequestConfig requestConfig) throws InactivityException {
        ConferencesResource conferencesResource = getResource(mApiUrl, ConferencesResource.class);

        logApiRequestDone("conferencesResource.getConferences");
        return conferencesResource.getConferences(requestConfig);
    }

    /**
     * Voicemail boxes with the mobile filter.
     */
    public List<VoicemailDTO> fetchVoicemails(final RequestConfig requestConfig) throws InactivityException {
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);

        logApiRequestDone("voicemailsResource.getVoicemails");
        return voicemailsResource.getVoicemails(requestConfig, EntityFilter.MOBILE);
    }

    /**
     * Settings for one extension's voicemail.
     */
    public VoicemailSettingsDTO fetchVoicemailSettings(final ExtensionEntityKey entityKey) {
        VoicemailsResource voicemailsResource = getResource(mApiUrl, VoicemailsResource.class);

        logApiRequestDone("voicemailsResource.getVoicemailSettings");
        return voicemailsResource.getSettings(entityKey);
    }

    /**
     * Sends the whole extension DTO to updateExtension and returns the server's copy.
     */
    public ExtensionDTO updateLocation(final ExtensionDTO extensionDTO) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.updateExtension");
        return extensionsResource.updateExtension(extensionDTO);
    }

    /**
     * Updates the mobile extension data under the given extension.
     */
    public MobileExtensionDTO updateMobileExtension(final ExtensionEntityKey entityKey, final MobileExtensionDTO mobileExtensionDTO) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.updateMobileExtension");
        return extensionsResource.updateMobileExtension(entityKey, mobileExtensionDTO);
    }

    /**
     * Creates an active call; the endpoint's boolean is always sent as false here.
     */
    ActiveCallDTO makeActiveCall(ExtensionEntityKey entityKey, ActiveCallDTO activeCallDTO) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.createActiveCall");
        return extensionsResource.createActiveCall(entityKey, activeCallDTO, false);
    }

    /**
     * Updates an existing active call identified by both keys.
     */
    ActiveCallDTO updateActiveCall(ExtensionEntityKey entityKey, ActiveCallEntityKey activeCallEntityKey, ActiveCallDTO activeCallDTO) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.updateActiveCall");
        return extensionsResource.updateActiveCall(entityKey, activeCallEntityKey, activeCallDTO);
    }

    /**
     * Public chat rooms, with no arguments.
     */
    List<ChatSessionDTO> fetchPublicChatSessions() throws InactivityException {
        ChatsResource chatResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.getPublicSessions");
        return chatResource.getPublicSessions();
    }

    /**
     * Returns null unless both the key and its inner value are present; otherwise the room image
     * bytes.
     */
    byte[] fetchRoomImage(final ChatSessionEntityKey chatSessionEntityKey) throws InactivityException {
        if (chatSessionEntityKey != null && chatSessionEntityKey.getKey() != null) {
            ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

            logApiRequestDone("chatResource.getRoomImage");
            return chatsResource.getRoomImage(chatSessionEntityKey);
        } else {
            return null;
        }
    }

    /**
     * Same key check as fetchRoomImage; returns the updated session from the server.
     */
    public ChatSessionDTO uploadRoomImage(final ChatSessionEntityKey chatSessionEntityKey, byte[] imageData) throws InactivityException {
        if (chatSessionEntityKey != null && chatSessionEntityKey.getKey() != null) {
            ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

            logApiRequestDone("chatResource.setRoomImage");
            return chatsResource.setRoomImage(chatSessionEntityKey, imageData);
        } else {
            return null;
        }
    }

    /**
     * Same key check; when it fails nothing is sent.
     */
    void removeRoomImage(final ChatSessionEntityKey chatSessionEntityKey) throws InactivityException {
        if (chatSessionEntityKey != null && chatSessionEntityKey.getKey() != null) {
            ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

            logApiRequestDone("chatResource.deleteRoomImage");
            chatsResource.deleteRoomImage(chatSessionEntityKey);
        }
    }

    /**
     * Full details for one chat session.
     */
    ChatSessionDetailsDTO fetchChatDetails(final ChatSessionEntityKey chatSessionEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.getChatSessionDetails");
        return chatsResource.getChatSessionDetails(chatSessionEntityKey);
    }

    /**
     * Sessions for the config; the message key is passed as given, null included.
     */
    public List<ChatSessionDTO> fetchChatSessions(final RequestConfig requestConfig, ChatMessageEntityKey chatMessageEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.getSessions");
        return chatsResource.getSessions(requestConfig, chatMessageEntityKey);
    }

    /**
     * One session by key with the given config.
     */
    public ChatSessionDTO fetchChatSession(RequestConfig requestConfig, ChatSessionEntityKey chatSessionEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.fetchChatSession");
        return chatsResource.getSession(chatSessionEntityKey, requestConfig);
    }

    /**
     * Messages in a session relative to the given message key, narrowed by the content filter.
     */
    public List<ChatMessageDTO> fetchChatMessages(final RequestConfig requestConfig, final ChatSessionEntityKey sessionEntityKey, final ChatMessageEntityKey messageEntityKey, final ChatContentFilter chatContentFilter) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.getMessages");
        return chatsResource.getMessages(sessionEntityKey, messageEntityKey, requestConfig, chatContentFilter);
    }

    /**
     * Older messages for a session, with the same arguments as fetchChatMessages.
     */
    List<ChatMessageDTO> fetchChatMessageHistory(final RequestConfig requestConfig, final ChatSessionEntityKey sessionEntityKey, final ChatMessageEntityKey messageEntityKey, final ChatContentFilter chatContentFilter) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.getMessageHistory");
        return chatsResource.getMessageHistory(sessionEntityKey, messageEntityKey, requestConfig, chatContentFilter);
    }

    /**
     * Posts a message from the given account client into the session.
     */
    ChatMessageDTO writeChatMessage(final ChatSessionEntityKey chatSessionEntityKey, final AccountClientEntityKey accountClientEntityKey, final ChatMessageDTO message) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.createMessage");
        return chatsResource.createMessage(chatSessionEntityKey, accountClientEntityKey, message);
    }

    /**
     * Posts a chat post rather than a plain message; same keys as writeChatMessage.
     */
    ChatPostDTO writeChatPost(ChatSessionEntityKey chatSessionEntityKey, AccountClientEntityKey accountClientEntityKey, ChatPostDTO chatPostDTO) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.createPost");
        return chatsResource.createPost(chatSessionEntityKey, accountClientEntityKey, chatPostDTO);
    }

    /**
     * Creates a session from the DTO and returns the server's version with its key.
     */
    public ChatSessionDTO createChatSession(final ChatSessionDTO chatSession) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.createSession");
        return chatsResource.createSession(chatSession);
    }

    /**
     * Invites one user; the inviteManyMode flag is forwarded as given.
     */
    ChatUserDTO createChatInvite(final ChatSessionEntityKey chatSessionEntityKey, final boolean inviteManyMode, final ChatUserDTO chatUserDTO) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.invite");
        return chatsResource.invite(chatSessionEntityKey, inviteManyMode, chatUserDTO);
    }

    /**
     * Invites a list of users in one request.
     */
    List<ChatUserDTO> createChatInvites(final ChatSessionEntityKey chatSessionEntityKey, final List<ChatUserDTO> chatUsers) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatsResource.inviteChatMemberList");
        return chatsResource.inviteChatMemberList(chatSessionEntityKey, chatUsers);
    }

    /**
     * Makes a user an admin of the session and returns that user's key.
     */
    ChatUserEntityKey addChatsessionAdmin(ChatSessionEntityKey sessionEntityKey, ChatUserDTO chatUser) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatsResource.addAdmin");
        return chatsResource.addAdmin(sessionEntityKey, chatUser);
    }

    /**
     * Takes admin rights away from the user and returns the affected key.
     */
    ChatUserEntityKey removeChatsessionAdmin(ChatSessionEntityKey sessionEntityKey, ChatUserEntityKey chatUserEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatsResource.removeAdmin");
        return chatsResource.removeAdmin(sessionEntityKey, chatUserEntityKey);
    }

    /**
     * Deletes the whole room by key.
     */
    void deleteChatRoom(final ChatSessionEntityKey chatSessionEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.deleteChatRoom");
        chatsResource.deleteChatRoom(chatSessionEntityKey);
    }

    /**
     * Removes one user from the session.
     */
    void chatUninvite(final ChatSessionEntityKey chatSessionEntityKey, final ChatUserEntityKey chatUserEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.uninvite");
        chatsResource.uninvite(chatSessionEntityKey, chatUserEntityKey);
    }

    /**
     * Takes a whole ChatSessionDTO, despite the parameter name, and sends it as the room update.
     */
    void updateChatRoom(final ChatSessionDTO chatSessionEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.updateChatRoom");
        chatsResource.updateChatRoom(chatSessionEntityKey);
    }

    /**
     * Likes a message for the listed users and returns the resulting user list.
     */
    List<ChatUserDTO> likePost(ChatSessionEntityKey chatSessionEntityKey, ChatMessageEntityKey chatMessageEntityKey, List<ChatUserDTO> chatUsers) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.likePost");
        return chatsResource.likePost(chatSessionEntityKey, chatMessageEntityKey, chatUsers);
    }

    /**
     * Removes one user's like and returns the remaining likers.
     */
    List<ChatUserDTO> deleteLike(ChatSessionEntityKey chatSessionEntityKey, ChatMessageEntityKey chatMessageEntityKey, ChatUserEntityKey chatUserEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.deleteLike");
        return chatsResource.deleteLike(chatSessionEntityKey, chatMessageEntityKey, chatUserEntityKey);
    }

    /**
     * Sends an edited message; nothing is returned.
     */
    public void updateMessage(ChatSessionEntityKey chatSessionEntityKey, ChatMessageDTO chatMessageDTO) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.updateMessage");
        chatsResource.updateMessage(chatSessionEntityKey, chatMessageDTO);
    }

    /**
     * Returns the session after it is marked unread.
     */
    public ChatSessionDTO markChatAsUnread(ChatSessionEntityKey chatSessionEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.markSessionAsUnread");
        return chatsResource.markSessionAsUnread(chatSessionEntityKey);
    }

    /**
     * Mutes a session with the settings in the DTO.
     */
    public void muteChat(ChatSessionEntityKey chatSessionEntityKey, ChatMutedDTO chatMutedDTO) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.muteChat");
        chatsResource.muteChat(chatSessionEntityKey, chatMutedDTO);
    }

    /**
     * Unmutes a session.
     */
    public void unmuteChat(ChatSessionEntityKey chatSessionEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.unmuteChat");
        chatsResource.unmuteChat(chatSessionEntityKey);
    }

    /**
     * Archives a session and returns its new state.
     */
    public ChatSessionDTO archiveChat(ChatSessionEntityKey chatSessionEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.archiveChat");
        return chatsResource.archiveChat(chatSessionEntityKey);
    }

    /**
     * Reverses archiveChat.
     */
    public ChatSessionDTO unArchiveChat(ChatSessionEntityKey chatSessionEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatResource.unarchiveChat");
        return chatsResource.unarchiveChat(chatSessionEntityKey);
    }

    /**
     * Makes the observer extension get presence updates for the other extension.
     */
    void createPresenceNotification(final ExtensionEntityKey observerExtensionEntityKey, final ExtensionEntityKey presenceExtensionEntityKey) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.createPresenceNotification");
        extensionsResource.createPresenceNotification(observerExtensionEntityKey, presenceExtensionEntityKey);
    }

    /**
     * Stops the presence updates set up by createPresenceNotification.
     */
    void deletePresenceNotification(final ExtensionEntityKey observerExtensionEntityKey, final ExtensionEntityKey presenceExtensionEntityKey) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.deletePresenceNotification");
        extensionsResource.deletePresenceNotification(observerExtensionEntityKey, presenceExtensionEntityKey);
    }

    /**
     * Always requests the abbreviated config, since only the keys are needed by
     * hasPresenceNotificationForExtension.
     */
    private List<ExtensionDTO> listPresenceNotifications(final ExtensionEntityKey observerExtensionEntityKey) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.getPresenceNotifications");
        return extensionsResource.getPresenceNotifications(observerExtensionEntityKey, RequestConfig.ABBREVIATED);
    }

    /**
     * Answers locally from the observer's full list rather than by a dedicated server query.
     */
    boolean hasPresenceNotificationForExtension(ExtensionEntityKey observerExtensionEntityKey, ExtensionEntityKey targetExtensionEntityKey) throws InactivityException {
        boolean result = false;

        List<ExtensionDTO> extensionDTOs = listPresenceNotifications(observerExtensionEntityKey);

        // A null list or a null target yields false; the request has still been made by then.
        if (extensionDTOs != null && targetExtensionEntityKey != null) {
            for (ExtensionDTO extensionDTO : extensionDTOs) {
                // Compares keys with equals and stops at the first match; with targets A, B, C and
                // key B it returns true after two checks.
                if (extensionDTO.getKey().equals(targetExtensionEntityKey)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Both arguments must be non-null, otherwise null is returned without a request.
     */
    ConferenceDTO getConferenceFromKey(final RequestConfig requestConfig, ConferenceEntityKey conferenceEntityKey) throws InactivityException {
        if (requestConfig != null && conferenceEntityKey != null) {
            ConferencesResource conferencesResource = getResource(mApiUrl, ConferencesResource.class);

            logApiRequestDone("conferencesResource.getConference");
            return conferencesResource.getConference(conferenceEntityKey, requestConfig);
        }

        return null;
    }

    /**
     * Conference bound to a chat session; needs both arguments, otherwise null.
     */
    ConferenceDTO fetchChatConference(RequestConfig requestConfig, ChatSessionEntityKey chatSessionEntityKey){
        if (requestConfig != null && chatSessionEntityKey != null) {
            ConferencesResource conferencesResource = getResource(mApiUrl, ConferencesResource.class);

            logApiRequestDone("conferencesResource.getChatConference");
            return conferencesResource.getChatConference(chatSessionEntityKey, requestConfig);
        }

        return null;

    }

    /**
     * Overload that finds the conference by meeting code; a null config or code returns null.
     */
    ConferenceDTO fetchChatConference(final RequestConfig requestConfig, final String meetingCode) {
        if (requestConfig != null && meetingCode != null) {
            ConferencesResource conferencesResource = getResource(mApiUrl, ConferencesResource.class);

            logApiRequestDone("conferencesResource.getMeetingCodeConference");
            return conferencesResource.getMeetingCodeConference(meetingCode, requestConfig);
        }

        return null;
    }

    /**
     * Uses the external meeting-code endpoint, which takes no request config.
     */
    ConferenceDTO fetchExternalChatConference(final String meetingCode) {
        if (meetingCode != null) {
            ConferencesResource conferencesResource = getResource(mApiUrl, ConferencesResource.class);

            logApiRequestDone("conferencesResource.getMeetingCodeConference");
            return conferencesResource.getMeetingCodeConferenceExternal(meetingCode);
        }

        return null;
    }

    /**
     * Asks the server to generate a PIN for a chat's conference; returns null if either argument
     * is null.
     */
    ConferenceDTO addChatConferencePin(RequestConfig requestConfig, ChatSessionEntityKey chatSessionEntityKey){
        if (requestConfig != null && chatSessionEntityKey != null) {
            ConferencesResource conferencesResource = getResource(mApiUrl, ConferencesResource.class);

            logApiRequestDone("conferencesResource.generateChatConferencePin");
            return conferencesResource.generateChatConferencePin(chatSessionEntityKey, requestConfig);
        }

        return null;
    }

    ConferenceDTO addChatConferencePin(String meetingCode){
        if (meetingCode != null) {
            ConferencesResource conferencesResource = getResource(mApiUrl, ConferencesResource.class);

            logApiRequestDone("conferencesResource.generateChatConferencePin");
            return conferencesResource.getMeetingCodeConferenceExternal(meetingCode);
        }

        return null;
    }

    /**
     * Only the DTO is checked; the session key is passed on even if null.
     */
    ConferenceDTO updateChatConference(ChatSessionEntityKey chatSessionEntityKey, ConferenceDTO dto) {
        if (dto != null) {
            ConferencesResource conferencesResource = getResource(mApiUrl, ConferencesResource.class);

            logApiRequestDone("conferencesResource.updateChatConference");
            return conferencesResource.updateChatConference(chatSessionEntityKey, dto);
        }

        return null;
    }

    /**
     * Uploads a stream with a file ending and returns the attachment record.
     */
    AttachmentDTO addAttachment(String fileEnding, InputStream attachmentStream) throws InactivityException {
        AttachmentResource attachmentResource = getResource(mApiUrl, AttachmentResource.class);

        logApiRequestDone("attachmentResource.uploadAttachment");
        return attachmentResource.uploadAttachment(fileEnding, attachmentStream);
    }

    /**
     * attachmentDTO must be non-null, since only its uuid is sent.
     */
    InputStream fetchAttachment(final ChatSessionEntityKey chatSessionEntityKey, final AttachmentDTO attachmentDTO) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatsResource.fetchAttachment");
        return chatsResource.fetchAttachment(chatSessionEntityKey, attachmentDTO.getUuid());
    }

    /**
     * Replaces the contact's avatar with the given bytes.
     */
    ContactDTO updateContactAvatar(ContactEntityKey contactEntityKey, byte[] imageBytes) throws InactivityException {
        ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);
        logApiRequestDone("contactsResource.updateAvatarWithData");
        return contactsResource.updateAvatarWithData(contactEntityKey, imageBytes);
    }

    /**
     * Removes the avatar and returns the updated contact.
     */
    ContactDTO updateContactAvatarNone(ContactEntityKey contactEntityKey) throws InactivityException {
        ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);
        logApiRequestDone("contactsResource.deleteAvatar");
        return contactsResource.deleteAvatar(contactEntityKey);
    }

    /**
     * The path key comes from the DTO itself, so conferenceDTO must be non-null and keyed.
     */
    void updateConference(ConferenceDTO conferenceDTO) throws InactivityException {
        ConferencesResource conferencesResource = getResource(mApiUrl, ConferencesResource.class);
        logApiRequestDone("conferenceResource.updateConference");
        conferencesResource.updateConference(conferenceDTO.getKey(), conferenceDTO);
    }

    /**
     * Sends the full contact and returns the server's copy.
     */
    ContactDTO updateContact(ContactDTO contactDTO) throws InactivityException {
        ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);
        logApiRequestDone("contactsResource.updateContact");
        return contactsResource.updateContact(contactDTO);
    }

    /**
     * Deletes a contact by key.
     */
    void deleteContact(ContactEntityKey contactEntityKey) throws InactivityException {
        ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);
        logApiRequestDone("contactsResource.deleteContactUsingEntityKey");
        contactsResource.deleteContactUsingEntityKey(contactEntityKey);
    }

    /**
     * Creates a contact and returns it with its new key.
     */
    ContactDTO createContact(ContactDTO contactDTO) throws InactivityException {
        ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);
        logApiRequestDone("contactsResource.createContact");
        return contactsResource.createContact(contactDTO);
    }

    /**
     * The profile key is read from the DTO, so profileDTO must be non-null.
     */
    ProfileDTO updateQueueProfile(QueueEntityKey queueEntityKey, ProfileDTO profileDTO) throws InactivityException {
        QueuesResource queuesResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.updateQueueProfile");
        return queuesResource.updateQueueProfile(queueEntityKey, profileDTO.getKey(), profileDTO);
    }

    /**
     * Customer of the logged-in user.
     */
    CustomerDTO fetchCustomer() throws InactivityException {
        CustomersResource customersResource = getResource(mApiUrl, CustomersResource.class);

        logApiRequestDone("customersResource.getLoggedInCustomer");
        return customersResource.getLoggedInCustomer();
    }

    /**
     * Maps the listed members into one wave of the queue.
     */
    List<QueueWaveMappingDTO> addQueueMappings(QueueEntityKey queueEntityKey, QueueWaveEntityKey queueWaveEntityKey, List<QueueMemberDTO> queueMemberDTOS) {
        QueuesResource queuesResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.addQueueWaveMappings");
        return queuesResource.addQueueWaveMappings(queueEntityKey, queueWaveEntityKey, queueMemberDTOS);
    }

    /**
     * Removes wave mappings and returns the queue's waves afterwards.
     */
    List<QueueWaveDTO> removeQueueMappings(QueueEntityKey queueEntityKey, List<QueueWaveMappingDTO> queueWaveMappingDTOS) {
        QueuesResource queuesResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.removeQueueMappings");
        return queuesResource.removeQueueWaveMappings(queueEntityKey, queueWaveMappingDTOS);
    }

    /**
     * Sends the whole queue DTO and returns the server's copy.
     */
    public QueueDTO updateQueue(QueueDTO queueDTO) throws InactivityException {
        QueuesResource queuesResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.updateQueue");
        return queuesResource.updateQueue(queueDTO);
    }

    /**
     * Updates one queue member addressed by both keys.
     */
    public QueueMemberDTO updateQueueMember(QueueEntityKey queueEntityKey, QueueMemberEntityKey queueMemberEntityKey, QueueMemberDTO queueMemberDTO) throws InactivityException {
        QueuesResource queuesResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.updateQueueMember");
        return queuesResource.updateQueueMember(queueEntityKey, queueMemberEntityKey, queueMemberDTO);
    }

    /**
     * Adds several members at once; the log label matches addQueueMember.
     */
    List<QueueMemberDTO> addQueueMembers(final QueueEntityKey queueEntityKey, final List<QueueMemberDTO> queueMemberDTOS) {
        QueuesResource queuesResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.addQueueMember");
        return queuesResource.addQueueMembers(queueEntityKey, queueMemberDTOS);
    }

    /**
     * Adds one member and returns the member list.
     */
    List<QueueMemberDTO> addQueueMember(final QueueEntityKey queueEntityKey, final QueueMemberDTO queueMember) throws InactivityException {
        QueuesResource queuesResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.addQueueMember");
        return queuesResource.addQueueMember(queueEntityKey, queueMember);
    }

    /**
     * Removes one member and returns the remaining list.
     */
    List<QueueMemberDTO> removeQueueMember(final QueueEntityKey queueEntityKey, final QueueMemberEntityKey queueMemberEntityKey) throws InactivityException {
        QueuesResource queuesResource = getResource(mApiUrl, QueuesResource.class);

        logApiRequestDone("queuesResource.removeQueueMember");
        return queuesResource.removeQueueMember(queueEntityKey, queueMemberEntityKey);
    }

    /**
     * Looks up contacts by number; the second endpoint parameter is always sent as null.
     */
    List<ContactDTO> lookupContactsUsingNumber(String number) throws InactivityException {
        ContactsResource contactsResource = getResource(mApiUrl, ContactsResource.class);

        logApiRequestDone("contactsResource.lookupContactsUsingNumber");
        return contactsResource.lookupContactsUsingNumber(number, null);
    }

    /**
     * The two flags choose whether system and custom sounds are included.
     */
    public List<SoundDTO> fetchSounds(boolean includeSystem, boolean includeCustom) throws InactivityException {
        SoundsResource soundsResource = getResource(mApiUrl, SoundsResource.class);

        logApiRequestDone("soundsResource.getSounds");
        return soundsResource.getSounds(includeSystem, includeCustom);
    }

    /**
     * Creates the sound record; audio is sent separately through uploadSound.
     */
    SoundDTO createSound(SoundDTO soundDTO) throws InactivityException {
        SoundsResource soundsResource = getResource(mApiUrl, SoundsResource.class);

        logApiRequestDone("soundsResource.createSound");
        return soundsResource.createSound(soundDTO);
    }

    /**
     * Updates a sound's metadata.
     */
    public SoundDTO updateSound(SoundEntityKey soundEntityKey, SoundDTO soundDTO) throws InactivityException {
        SoundsResource soundsResource = getResource(mApiUrl, SoundsResource.class);

        logApiRequestDone("soundsResource.updateSound");
        return soundsResource.updateSound(soundEntityKey, soundDTO);
    }

    /**
     * Uploads audio for an existing sound as a stream.
     */
    SoundDTO uploadSound(SoundEntityKey soundEntityKey, InputStream inputStream) throws InactivityException {
        SoundsResource soundsResource = getResource(mApiUrl, SoundsResource.class);

        logApiRequestDone("soundsResource.uploadSound");
        return soundsResource.uploadSound(soundEntityKey, inputStream);
    }

    /**
     * Deletes a sound by key.
     */
    public void deleteSound(SoundEntityKey soundEntityKey) throws InactivityException {
        SoundsResource soundsResource = getResource(mApiUrl, SoundsResource.class);

        logApiRequestDone("soundsResource.deleteSound");
        soundsResource.deleteSound(soundEntityKey);
    }

    /**
     * Sends an invitation and returns it.
     */
    public InvitationDTO addInvite(InvitationDTO invitationDTO) throws InactivityException {
        InvitationsResource invitationsResource = getResource(mApiUrl, InvitationsResource.class);

        logApiRequestDone("invitationsResource.addInvite");
        return invitationsResource.addInvite(invitationDTO);
    }

    /**
     * Requests a reset token for the address; the client type is always EMAIL.
     */
    boolean sendPasswordResetToken( String emailAddress) throws InactivityException{
        PasswordResetResource passwordResetResource = getResource(mApiUrl, PasswordResetResource.class);
        logApiRequestDone("passwordResource.requestPasswordResetToken");
        return passwordResetResource.requestPasswordResetToken( emailAddress, ClientDTO.ClientType.EMAIL);
    }
    /**
     * Builds the reset DTO from the token and the new password and sends it.
     */
    void resetPassword( String token, String password) throws InactivityException{
        PasswordResetResource passwordResetResource = getResource(mApiUrl, PasswordResetResource.class);
        logApiRequestDone("passwordResource.resetPassword");
        PasswordResetDTO passwordResetDTO = new PasswordResetDTO();
        passwordResetDTO.setPassword(password);
        passwordResetDTO.setToken(token);
        passwordResetResource.resetPassword(passwordResetDTO);
    }

    void signupVerify( String verificationCode, String phoneDeviceIdentifier) throws InactivityException {

        // Rooted at a fixed signup address instead of mApiUrl, yet the same client, filters and
        // authentication apply.
        SignupResource signupResource = getResource("https://home.example/api/signup", SignupResource.class);
        logApiRequestDone("signupResource.verify");
        signupResource.verify(verificationCode, phoneDeviceIdentifier);
    }

    /**
     * Current PBX license from the flow resource.
     */
    public PbxLicenseProductDTO fetchPBXLicense() throws InactivityException {
        FlowResource flowResource = getResource(mApiUrl, FlowResource.class);

        logApiRequestDone("flowResource.getCurrentPbxLicense");
        return flowResource.getCurrentPbxLicense();
    }

    /**
     * Products the customer can buy.
     */
    List<PurchasableDTO> fetchPurchasableProducts() throws InactivityException {
        PurchaseResource purchaseResource = getResource(mApiUrl, PurchaseResource.class);

        logApiRequestDone("purchaseResource.getPurchasables");
        return purchaseResource.getPurchasables();
    }

    /**
     * License types available to the customer.
     */
    AvailableLicenseTypeDTO fetchAvailableLicensetypes() throws InactivityException {
        CustomersResource customersResource = getResource(mApiUrl, CustomersResource.class);

        logApiRequestDone("customersResource.getAvailableLicenseTypes");
        return customersResource.getAvailableLicenseTypes();
    }

    /**
     * Mobile subscription of one extension.
     */
    public MobileSubscriptionDTO fetchMobileSubscription(final ExtensionEntityKey extensionEntityKey, final RequestConfig requestConfig) throws InactivityException {
        ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

        logApiRequestDone("extensionsResource.getMobileSubscription");
        return extensionsResource.getMobileSubscription(extensionEntityKey, requestConfig);
    }

    /**
     * VoIP usage of the customer.
     */
    public ConsumableVoipUsageDTO fetchUsedVoIPUsage() throws InactivityException {
        ConsumablesResource consumablesResource = getResource(mApiUrl, ConsumablesResource.class);

        logApiRequestDone("consumablesResource.getCustomerVoipUsage");
        return consumablesResource.getCustomerVoipUsage();
    }

    /**
     * Open Graph metadata for a list of URLs in one request.
     */
    List<OpenGraphDTO> fetchOpenGraphData(List<String> urls) throws InactivityException {
        OpenGraphResource openGraphResource = getResource(mApiUrl, OpenGraphResource.class);

        logApiRequestDone("openGraphResource.getOpenGraphData");
        return openGraphResource.getOpenGraphData(urls);
    }

    /**
     * Comments on one message in a session.
     */
    List<ChatCommentDTO> fetchChatComments(ChatSessionEntityKey chatSessionEntityKey, ChatMessageEntityKey chatMessageEntityKey) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        logApiRequestDone("chatsResource.getChatComments");
        return chatsResource.getChatComments(chatSessionEntityKey, chatMessageEntityKey);
    }

    /**
     * Builds a comment DTO holding only the message text; the server fills in the rest.
     */
    ChatCommentDTO sendChatComment(ChatSessionEntityKey chatSessionEntityKey, ChatMessageEntityKey chatMessageEntityKey, String message) throws InactivityException {
        ChatsResource chatsResource = getResource(mApiUrl, ChatsResource.class);

        ChatCommentDTO chatCommentDTO = new ChatCommentDTO();
        chatCommentDTO.setMessage(message);

        logApiRequestDone("chatsResource.createChatComment");
        return chatsResource.createChatComment(chatSessionEntityKey, chatMessageEntityKey, chatCommentDTO);
    }

    /**
     * Channel list for the given config.
     */
    public List<ChannelDTO> fetchCustomerWidgetChannels(final RequestConfig requestConfig) throws InactivityException {
        ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

        logApiRequestDone("channelsResource.getChannels");
        return channelsResource.getChannels(requestConfig);
    }

    /**
     * One channel by key.
     */
    ChannelDTO fetchCustomerWidgetChannel(ChannelEntityKey channelEntityKey, final RequestConfig requestConfig) throws InactivityException {
        ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

        logApiRequestDone("channelsResource.getChannel");
        return channelsResource.getChannel(channelEntityKey, requestConfig);
    }

    /**
     * Sessions of one channel.
     */
    List<ChatSessionDTO> fetchCustomerWidgetChannelSessions(ChannelEntityKey channelEntityKey) throws InactivityException {
        ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

        logApiRequestDone("channelsResource.getChannelSessions");
        return channelsResource.getChannelSessions(channelEntityKey);
    }

    /**
     * Archived sessions of one channel; the log label is shared with
     * fetchCustomerWidgetChannelSessions.
     */
    List<ChatSessionDTO> fetchCustomerWidgetArchivedChannelSessions(ChannelEntityKey channelEntityKey) throws InactivityException {
        ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

        logApiRequestDone("channelsResource.getChannelSessions");
        return channelsResource.getArchivedChats(channelEntityKey);
    }

    /**
     * Statistics summary of one channel.
     */
    ChannelStatisticsSummaryDTO fetchChannelStatisticsSummaryDTO(ChannelEntityKey channelEntityKey) throws InactivityException {
        ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

        logApiRequestDone("channelsResource.getChannelStatSummary");
        return channelsResource.getChannelStatSummary(channelEntityKey);
    }

    /**
     * Adds extensions as members of the channel and returns the member list.
     */
    List<ChannelMemberDTO> addChannelMembers(ChannelEntityKey channelEntityKey, List<ExtensionEntityKey> extensionEntityKeys) throws InactivityException {
        ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

        logApiRequestDone("channelsResource.addChannelMembers");
        return channelsResource.addChannelMembers(channelEntityKey, extensionEntityKeys);
    }

    /**
     * Removes one member and returns the remaining list.
     */
    List<ChannelMemberDTO> removeChannelMember(ChannelEntityKey channelEntityKey, ChannelMemberEntityKey channelMemberEntityKey) throws InactivityException {
        ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

        logApiRequestDone("channelsResource.removeChannelMember");
        return channelsResource.removeChannelMember(channelEntityKey, channelMemberEntityKey);
    }

    /**
     * Updates one channel member.
     */
    ChannelMemberDTO updateChannelMember(ChannelEntityKey channelEntityKey, ChannelMemberEntityKey channelMemberEntityKey, ChannelMemberDTO channelMemberDTO) throws InactivityException {
        ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

        logApiRequestDone("channelsResource.updateChannelMember");
        return channelsResource.updateChannelMember(channelEntityKey, channelMemberEntityKey, channelMemberDTO);
    }

    /**
     * Updates the channel and returns the server's copy.
     */
    ChannelDTO updateChannel(ChannelEntityKey channelEntityKey, ChannelDTO channelDTO) throws InactivityException {
        ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

        logApiRequestDone("channelsResource.updateChannel");
        return channelsResource.updateChannel(channelEntityKey, channelDTO);
    }

    /**
     * Chooses the resource by the parent key's runtime type, checked in the order extension,
     * queue, refer, channel.
     */
    ProfileDTO setActiveProfile(EntityKey parentKey, ProfileDTO dto) throws InactivityException {
        if (parentKey instanceof ExtensionEntityKey) {
            ExtensionsResource extensionsResource = getResource(mApiUrl, ExtensionsResource.class);

            logApiRequestDone("extensionsResource.setActiveProfile");
            return extensionsResource.setActiveProfile((ExtensionEntityKey) parentKey, dto);
        } else if (parentKey instanceof QueueEntityKey) {
            QueuesResource queuesResource = getResource(mApiUrl, QueuesResource.class);

            logApiRequestDone("queuesResource.setActiveProfile");
            return queuesResource.setActiveProfile((QueueEntityKey) parentKey, dto);
        } else if (parentKey instanceof ReferEntityKey) {
            RefersResource refersResource = getResource(mApiUrl, RefersResource.class);

            logApiRequestDone("refersResource.setActiveProfile");
            return refersResource.setActiveProfile((ReferEntityKey) parentKey, dto);
        } else if (parentKey instanceof ChannelEntityKey) {
            ChannelsResource channelsResource = getResource(mApiUrl, ChannelsResource.class);

            logApiRequestDone("channelsResource.setActiveProfile");
            return channelsResource.setActiveProfile((ChannelEntityKey) parentKey, dto);
        }

        // Reached for a null key or any other key type; no request is made.
        return null;
    }

    /**
     * Call widgets, with no arguments.
     */
    List<CallWidgetDTO> fetchCallWidgets() throws InactivityException {
        CallWidgetsResource callWidgetsResource = getResource(mApiUrl, CallWidgetsResource.class);

        logApiRequestDone("callWidgetsResource.getCallWidgets");
        return callWidgetsResource.getCallWidgets();
    }

    /**
     * Favorites with the mobile filter.
     */
    public List<FavoriteDTO> fetchFavorites(final RequestConfig requestConfig) throws InactivityException {
        FavoritesResource favoritesResource = getResource(mApiUrl, FavoritesResource.class);

        logApiRequestDone("favoritesResource.getFavorites");
        return favoritesResource.getFavorites(requestConfig, EntityFilter.MOBILE);
    }

    /**
     * The favorite's type is chosen by the object's runtime class, and only the matching field is
     * set.
     */
    public FavoriteDTO createFavorite(final Object object) throws InactivityException, IllegalArgumentException {
        FavoriteDTO favoriteDTO = new FavoriteDTO();

        if (object instanceof ExtensionDTO) {
            favoriteDTO.setType(FavoriteDTO.FavoriteDTOType.extension);
            favoriteDTO.setExtension((ExtensionDTO) object);
        } else if (object instanceof ContactDTO) {
            favoriteDTO.setType(FavoriteDTO.FavoriteDTOType.contact);
            favoriteDTO.setContact((ContactDTO) object);
        } else if (object instanceof QueueDTO) {
            favoriteDTO.setType(FavoriteDTO.FavoriteDTOType.queue);
            favoriteDTO.setQueue((QueueDTO) object);
        } else {
            // A null or unsupported object fails here, before any proxy is built or request made.
            throw new IllegalArgumentException("Invalid favorite type");
        }

        FavoritesResource favoritesResource = getResource(mApiUrl, FavoritesResource.class);
        logApiRequestDone("favoritesResource.createFavorite");
        return favoritesResource.createFavorite(favoriteDTO);
    }

    /**
     * favoriteDTO must be non-null; a missing key throws instead of sending.
     */
    public void deleteFavorite(final FavoriteDTO favoriteDTO) throws InactivityException, IllegalArgumentException {
        if (favoriteDTO.getKey() != null) {
            FavoritesResource favoritesResource = getResource(mApiUrl, FavoritesResource.class);

            logApiRequestDone("favoritesResource.deleteFavorite");
            favoritesResource.deleteFavorite(favoriteDTO.getKey());
        } else {
            throw new IllegalArgumentException("Favorite missing key");
        }
    }

    /**
     * Returns the sign-in value from the server for the given source and registration id.
     */
    String startExternalSignIn(SyncSource type, String registrationId) throws InactivityException {
        // The sync source's string form is appended as the query value, so the redirect names
        // which source started the flow.
        String redirectUrl = "valtatix+flow://ssoredirecturl?syncSource=" + type;
        CustomSocialIntegrationResource socialIntegrationResource = getResource(mApiUrl, CustomSocialIntegrationResource.class);

        logApiRequestDone("SocialIntegrationResource.getGoogleSignInToken");
        return socialIntegrationResource.startExternalSignIn(type, registrationId, redirectUrl);
    }

    /**
     * Uses the same custom resource interface as startExternalSignIn.
     */
    String getAppRegistration(String type) {
        CustomSocialIntegrationResource socialIntegrationResource = getResource(mApiUrl, CustomSocialIntegrationResource.class);

        logApiRequestDone("SocialIntegrationResource.getAppRegistration");
        return socialIntegrationResource.getAppRegistration(type);
    }

    /**
     * Uses the standard social integration resource; its arguments go in token-first order, the
     * reverse of this method's.
     */
    void finishExternalSignIn(SyncSource type, String googleToken) throws InactivityException {
        SocialIntegrationResource socialIntegrationResource = getResource(mApiUrl, SocialIntegrationResource.class);

        logApiRequestDone("SocialIntegrationResource.finishExternalSignIn");
        socialIntegrationResource.finishExternalSignIn(googleToken, type);
    }

    IntegrationAccessDTO fetchIntegrationAccessDTO(String type) {
        IntegrationAccessResource integrationAccessResource = getResource(mApiUrl, IntegrationAccessResource.class);

        logApiRequestDone("IntegrationAccessResource.createIntegrationAccessTokenForLoggedInUser");
        // The integration domain key is parsed from a fixed string on each call; only the type
        // varies.
        return integrationAccessResource.createIntegrationAccessTokenForLoggedInUser(IntegrationAccessDomainEntityKey.fromString("integrationaccessdomain-7"), type);
    }

    /**
     * KMS servers from the provisioning resource.
     */
    List<KmsServerDTO> fetchKmsServers() {
        ProvisioningResource provisioningResource = getResource(mApiUrl, ProvisioningResource.class);

        logApiRequestDone("provisioningResource.getKmsServers()");
        return provisioningResource.getKmsServers();
    }

    /**
     * Returns the cached SIP server list when it is less than five minutes old, otherwise fetches
     * and refreshes the cache.
     */
    public List<SrvRecordDTO> fetchSipServers() {
        // With no application instance the timestamp is -1, so the age check below always passes
        // and a fetch happens.
        long SIP_SERVERS_UPDATED_TIME = ValtatixApplication.getInstance() != null ? ValtatixApplication.getInstance().getSIP_SERVERS_UPDATED_TIME() : -1L;
        // 1000 * 60 * 5 is 300000 ms: updated at T, a call at T+4 minutes returns the cache and
        // one at T+6 minutes fetches.
        if ((System.currentTimeMillis() - SIP_SERVERS_UPDATED_TIME) > (1000 * 60 * 5)) {
            ProvisioningResource provisioningResource = getResource(mApiUrl, ProvisioningResource.class);

            logApiRequestDone("provisioningResource.getSipServers()");
            List<SrvRecordDTO> sipServers = provisioningResource.getSipServers();

            // Only a non-empty result replaces the cache and resets the timestamp; a null or empty
            // one is returned but the next call fetches again.
            if (sipServers != null && !sipServers.isEmpty() && ValtatixApplication.getInstance() != null) {
                ValtatixApplication.getInstance().setSIP_SERVERS_LIST(sipServers);
                ValtatixApplication.getInstance().setSIP_SERVERS_UPDATED_TIME(System.currentTimeMillis());

                SharedPreferences.Editor editor = Utils.Companion.getSharedPreferencesEditor(ValtatixApplication.getInstance());
                // Keeps the target of the first record as a backup; apply writes it
                // asynchronously.
                editor.putString("SIP_SERVER_BACKUP", sipServers.get(0).getTarget()).apply();
            }

            return sipServers;
        } else {
            // Reached only when the timestamp came from an existing instance.
            return ValtatixApplication.getInstance().getSIP_SERVERS_LIST();
        }
    }

    /**
     * Places an eSIM order and returns the SIM card record.
     */
    public SimCardDTO startOrderEsim() {
        ESimResource eSimResource = getResource(mApiUrl, ESimResource.class);

        logApiRequestDone("ESimResource.orderEsim");
        return eSimResource.orderEsim();
    }

    /**
     * Sends a client log entry, always tagged with the ANDROID log type.
     */
    public void createClientLog(final ClientLogDTO clientLogDTO) {
        ClientLogResource clientLogResource = getResource(mApiUrl, ClientLogResource.class);
        logApiRequestDone("ClientLogResource.createLog");
        clientLogResource.createLog(ClientLogDTO.ClientLogType.ANDROID, clientLogDTO);
    }

    /**
     * Branding colour theme from the v2 resource.
     */
    public ColorThemeV2DTO fetchBrandingTheme() {
        BrandingV2Resource brandingV2Resource = getResource(mApiUrl, BrandingV2Resource.class);
        logApiRequestDone("BrandingV2Resource.getBrandingTheme");

        return brandingV2Resource.getBrandingTheme();
    }

    /**
     * filter must be non-null, since title() is called in the log line before the switch.
     */
    public List<OmniTicketDTO> fetchTickets(int offset, int limit, OmniMainFilter filter) throws InactivityException {
        LOG.debug("### resource get tickets " + offset + " / " + limit + " / " + filter.title());
        OmniTicketsResource ticketsResource = getResource(mApiUrl, OmniTicketsResource.class);
        switch (filter) {
            case all:
                logApiRequestDone("omniTicketsResource.getAllTickets");
                return ticketsResource.getAllTickets(offset, limit);
            case mine:
                logApiRequestDone("omniTicketsResource.getOpenTicketsAssignedToUser");
                return ticketsResource.getOpenTicketsAssignedToUser(offset, limit);
            case unassigned:
                logApiRequestDone("omniTicketsResource.getOpenUnassignedTickets");
                return ticketsResource.getOpenUnassignedTickets(offset, limit);
            // Other filter values return an empty list without any request.
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Forwards the server-seconds value and the paging window; unlike most methods it writes no
     * request log line.
     */
    public List<OmniTicketDTO> fetchUpdatedTickets(Long serverSecs, int offset, int limit) {
        LOG.debug("### resource get updated tickets " + offset + " / " + limit);
        OmniTicketsResource ticketsResource = getResource(mApiUrl, OmniTicketsResource.class);
        return ticketsResource.getRecentlyUpdatedTickets(serverSecs, offset, limit);
    }

    /**
     * Always asks the archive endpoint for the fixed arguments 20 and 0.
     */
    public List<OmniTicketDTO> fetchOmniClosedTickets(RequestConfig requestConfig) throws InactivityException {
        OmniTicketsResource omniTicketsResource = getResource(mApiUrl, OmniTicketsResource.class);

        logApiRequestDone("omniTicketsResource.getTickets");
        return omniTicketsResource.getArchivedTickets(20, 0);
    }

    /**
     * Asks the server whether the ticket tab should be shown.
     */
    public Boolean fetchShowTicketTab() throws InactivityException {
        OmniTicketsResource omniTicketsResource = getResource(mApiUrl, OmniTicketsResource.class);

        logApiRequestDone("OmniTicketsResource.getDisplayTicketTab");
        return omniTicketsResource.getDisplayTicketTab();
    }

    /**
     * Events on one ticket.
     */
    public List<OmniTicketEventDTO> fetchOmniTicketEvents(OmniTicketEntityKey ticketEntityKey) throws InactivityException {
        OmniTicketsResource omniTicketsResource = getResource(mApiUrl, OmniTicketsResource.class);

        logApiRequestDone("omniTicketsResource.getTicketEvents");
        return omniTicketsResource.getTicketEvents(ticketEntityKey);
    }

    /**
     * Page size is fixed at 25; only the offset comes from the caller.
     */
    public List<OmniTicketDTO> fetchRelatedTickets(OmniTicketEntityKey key, Integer offset) throws InactivityException {
        OmniTicketsResource omniTicketsResource = getResource(mApiUrl, OmniTicketsResource.class);

        logApiRequestDone("omniTicketsResource.fetchRelatedTickets");
        return omniTicketsResource.fetchRelatedTickets(key, 25, offset);
    }

    /**
     * Sends the ticket and returns the server's copy.
     */
    public OmniTicketDTO updateOmniTicket(OmniTicketDTO ticketDTO) throws InactivityException {
        OmniTicketsResource omniTicketsResource = getResource(mApiUrl, OmniTicketsResource.class);

        logApiRequestDone("omniTicketsResource.updateTicket");
        return omniTicketsResource.updateTicket(ticketDTO);
    }

    /**
     * Adds the listed extensions to the ticket and returns the ticket.
     */
    public OmniTicketDTO addOmniMembers(OmniTicketEntityKey key, List<ExtensionEntityKey> list) {
        OmniTicketsResource resource = getResource(mApiUrl, OmniTicketsResource.class);

        logApiRequestDone("omniTicketsResource.addMembers");
        return resource.addMembers(key, list);
    }

    /**
     * Removes one extension from the ticket and returns the ticket.
     */
    public OmniTicketDTO removeMember(OmniTicketEntityKey key, ExtensionEntityKey memberKey) {
        OmniTicketsResource resource = getResource(mApiUrl, OmniTicketsResource.class);

        logApiRequestDone("omniTicketsResource.updateTicket");
        return resource.removeMember(key, memberKey);
    }

    /**
     * Adds an internal note to the ticket.
     */
    public OmniInternalNoteDTO addInternalNote(OmniTicketEntityKey ticketEntityKey, OmniInternalNoteDTO internalNote) throws InactivityException {
        OmniTicketsResource resource = getResource(mApiUrl, OmniTicketsResource.class);

        logApiRequestDone("omniTicketsResource.addInternalNote");
        return resource.addInternalNote(ticketEntityKey, internalNote);
    }

    /**
     * Sends the note's content as an SMS on the ticket and returns the stored note.
     */
    public OmniInternalNoteDTO sendSMS(OmniTicketEntityKey ticketEntityKey, OmniInternalNoteDTO internalNote) throws InactivityException {
        OmniTicketsResource resource = getResource(mApiUrl, OmniTicketsResource.class);

        logApiRequestDone("omniTicketsResource.sendSMS");
        return resource.sendSMS(ticketEntityKey, internalNote);
    }
}
