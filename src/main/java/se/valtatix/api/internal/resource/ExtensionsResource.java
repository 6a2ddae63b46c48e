/*
 * Declares the JAX-RS contract for everything under /extensions: calendar events and opening
 * hours, active and parked calls, presence notifications, logged calls, voice messages, mobile
 * subscriptions and SIM cards, usage and number verification, notices and profiles. Most paths
 * start with an extension key segment that JAX-RS converts to an ExtensionEntityKey. Nested keys
 * address calendar events, active calls and scheduled SIM cards. Bodies are UTF-8 JSON where
 * declared. Responses default to UTF-8 JSON, except the chart, which may be PNG, and the WAV voice
 * message audio. Optional include and filter query parameters are converted into RequestConfig and
 * EntityFilter values.
 */
package se.valtatix.api.internal.resource;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.ActiveCallDTO;
import se.valtatix.api.internal.dto.CalendarDTO;
import se.valtatix.api.internal.dto.CalendarEventDTO;
import se.valtatix.api.internal.dto.CallWaitingDTO;
import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.dto.LocalDateTimeDTO;
import se.valtatix.api.internal.dto.LoggedCallDTO;
import se.valtatix.api.internal.dto.MobileExtensionDTO;
import se.valtatix.api.internal.dto.MobileStatisticsDTO;
import se.valtatix.api.internal.dto.MobileSubscriptionDTO;
import se.valtatix.api.internal.dto.NumberDTO;
import se.valtatix.api.internal.dto.NumberStatusDTO;
import se.valtatix.api.internal.dto.OpenHoursDTO;
import se.valtatix.api.internal.dto.ParkChannelDTO;
import se.valtatix.api.internal.dto.PasswordChangeDTO;
import se.valtatix.api.internal.dto.ProfileDTO;
import se.valtatix.api.internal.dto.PushtypeDTO;
import se.valtatix.api.internal.dto.UsageDTO;
import se.valtatix.api.internal.dto.VoiceMessageDTO;
import se.valtatix.api.internal.entity.ActiveCallEntityKey;
import se.valtatix.api.internal.entity.CalendarEventEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.ScheduledSimCardEntityKey;
import se.valtatix.api.internal.entity.SimCardEntityKey;
import se.valtatix.api.internal.util.EntityFilter;
import se.valtatix.api.internal.util.RequestConfig;
import se.valtatix.api.internal.util.SubscriptionAction;

@Path("/extensions")
@Produces("application/json;charset=utf-8")
public interface ExtensionsResource {

  /**
   * Creates an event from the JSON body in the extension's calendar; deleteEvent and setEvent
   * address the same collection with an added event key segment.
   */
  @Path("/{extensionEntityKey}/calendar/events")
  @Consumes("application/json;charset=utf-8")
  @POST
  CalendarEventDTO addEvent(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, CalendarEventDTO calendarEvent);

  /**
   * Answers with a bare boolean for the extension rather than a DTO.
   */
  @Path("/{extensionEntityKey}/canmonitor")
  @GET
  boolean canMonitor(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

  /**
   * Used for changing the password on an extension.
   */
  @Path("/{extensionEntityKey}/passwordChange")
  @Consumes("application/json;charset=utf-8")
  @PUT
  void changePassword(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, PasswordChangeDTO passwordChangeDTO);

  /**
   * autoAnswer is a primitive boolean defaulting to false, so omitting the query parameter behaves
   * the same as passing false.
   */
  @Path("/{extensionEntityKey}/activeCalls")
  @Consumes("application/json;charset=utf-8")
  @POST
  ActiveCallDTO createActiveCall(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, ActiveCallDTO activeCall,
      @DefaultValue("false") @QueryParam("autoAnswer") boolean autoAnswer);

  @Path("/{extensionKey}/presencenotification/{targetExtensionKey}")
  @POST
  void createPresenceNotification(@PathParam("extensionKey") ExtensionEntityKey extensionEntityKey,
      @PathParam("targetExtensionKey") ExtensionEntityKey targetExtensionKey);

  @Path("/{extensionEntityKey}/calendar/events/{calendarEventEntityKey}")
  @DELETE
  CalendarEventDTO deleteEvent(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
      @PathParam("calendarEventEntityKey") CalendarEventEntityKey calendarEventEntityKey);

  @Path("/{extensionKey}/presencenotification/{targetExtensionKey}")
  @DELETE
  void deletePresenceNotification(@PathParam("extensionKey") ExtensionEntityKey extensionKey,
      @PathParam("targetExtensionKey") ExtensionEntityKey targetExtensionKey);

  @Path("/{extensionEntityKey}/calendar")
  @GET
  CalendarDTO getCalendar(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

  @Path("/{extensionEntityKey}/callWaiting")
  @GET
  CallWaitingDTO getCallWaiting(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

  /**
   * When include is omitted, the converter still receives the empty default string, so the
   * parameter is not simply left null.
   */
  @Path("/{entityKey}")
  @GET
  ExtensionDTO getExtension(@PathParam("entityKey") ExtensionEntityKey entityKey,
                            @QueryParam("include") @DefaultValue("") RequestConfig include);

  /**
   * GET on the collection root; when filter is omitted, the text none is converted into an
   * EntityFilter before the call.
   */
  @GET
  List<ExtensionDTO> getExtensions(@QueryParam("include") @DefaultValue("") RequestConfig include,
                                   @QueryParam("filter") @DefaultValue("none") EntityFilter filter);

  /**
   * fromDate and toDate have no defaults, so each is null when omitted; otherwise their query text
   * is converted into LocalDateTimeDTO values.
   */
  @Path("/{extensionEntityKey}/loggedCalls")
  @GET
  List<LoggedCallDTO> getLoggedCalls(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
                                     @QueryParam("include") @DefaultValue("") RequestConfig include,
                                     @QueryParam("fromDate") LocalDateTimeDTO fromDateDTO,
                                     @QueryParam("toDate") LocalDateTimeDTO toDateDTO);

  @Path("/{extensionEntityKey}/mobileExtension")
  @GET
  MobileExtensionDTO getMobileExtension(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

  @Path("/{entityKey}/mobile/statistics")
  @GET
  MobileStatisticsDTO getMobileStatistics(@PathParam("entityKey") ExtensionEntityKey entityKey);

  @Path("/{entityKey}/mobile/mobilestatus")
  @GET
  NumberStatusDTO getMobileStatus(@PathParam("entityKey") ExtensionEntityKey entityKey);

  @Path("/{entityKey}/mobile")
  @GET
  MobileSubscriptionDTO getMobileSubscription(@PathParam("entityKey") ExtensionEntityKey entityKey,
      @QueryParam("include") @DefaultValue("") RequestConfig include);

  /**
   * The regular expression in the template lets only month or year match the period segment, so
   * other values match no method and JAX-RS answers 404. Width and height default to 600 by 400.
   * The body is PNG bytes or JSON, chosen against the client's Accept header.
   */
  @Path("/{entityKey}/mobile/chart/{period: (month|year)}")
  @GET
  @Produces({"image/png", "application/json;charset=utf-8"})
  byte[] getMobileUsageChart(@PathParam("entityKey") ExtensionEntityKey entityKey, @PathParam("period") String period,
      @QueryParam("width") @DefaultValue("600") Integer width, @QueryParam("height") @DefaultValue("400") Integer height);

  @Path("/{extensionEntityKey}/notices")
  @GET
  List<PushtypeDTO> getNotificationScheme(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

  /**
   * Lists ExtensionDTO values on the same presencenotification path that create and delete use
   * with an added target key.
   */
  @Path("/{extensionKey}/presencenotification/")
  @GET
  List<ExtensionDTO> getPresenceNotifications(@PathParam("extensionKey") ExtensionEntityKey extensionEntityKey,
      @QueryParam("include") @DefaultValue("") RequestConfig include);

  /**
   * This GET declares that it consumes any media type, so a request is not rejected because of its
   * Content-Type.
   */
  @Path("/{extensionEntityKey}/usage")
  @GET
  @Consumes({"*/*"})
  UsageDTO getUsage(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

  /**
   * uniqueId is a plain path string, and the WAV bytes are returned raw; removeVoiceMessage
   * addresses this same path with DELETE.
   */
  @Path("/{extensionEntityKey}/voiceMessages/{uniqueId}")
  @GET
  @Produces({"audio/wav"})
  byte[] getVoiceMessageAudio(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, @PathParam("uniqueId") String uniqueId);

  @Path("/{extensionEntityKey}/voiceMessages")
  @GET
  List<VoiceMessageDTO> getVoiceMessages(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
      @QueryParam("include") @DefaultValue("") RequestConfig include);

  /**
   * POST with a trailing slash on the mobile path takes a MobileSubscriptionDTO body and answers
   * with one.
   */
  @Path("/{entityKey}/mobile/")
  @Consumes("application/json;charset=utf-8")
  @POST
  MobileSubscriptionDTO mobileSubscriptionUpdate(@PathParam("entityKey") ExtensionEntityKey entityKey,
                                                 MobileSubscriptionDTO extension);

  /**
   * Marked deprecated. The action is converted from the query string into a SubscriptionAction and
   * is null when omitted, and no body is returned.
   */
  @Path("/{entityKey}/mobile/simcards/{simCardEntityKey}")
  @Deprecated
  @POST
  void mobileUpdate(@PathParam("entityKey") ExtensionEntityKey entityKey, @PathParam("simCardEntityKey") SimCardEntityKey simCardEntityKey,
                    @QueryParam("action") SubscriptionAction action);

  /**
   * park and unpark share one signature: the call is addressed by both the extension key and the
   * active call key, with a ParkChannelDTO as both body and result.
   */
  @Path("/{extensionEntityKey}/activeCalls/{activeCallEntityKey}/park")
  @Consumes("application/json;charset=utf-8")
  @POST
  ParkChannelDTO parkCall(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
      @PathParam("activeCallEntityKey") ActiveCallEntityKey activeCallEntityKey, ParkChannelDTO parkChannel);

  /**
   * DELETE on the whole collection covers all voice messages, while the path with a uniqueId
   * targets one.
   */
  @Path("/{extensionEntityKey}/voiceMessages")
  @DELETE()
  void removeAllVoiceMessages(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

  /**
   * Answers with a MobileSubscriptionDTO rather than an empty response.
   */
  @Path("/{extensionEntityKey}/scheduledSimcard/{scheduledSimCardEntityKey}")
  @DELETE()
  MobileSubscriptionDTO removeScheduledSimcardActivation(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
      @PathParam("scheduledSimCardEntityKey") ScheduledSimCardEntityKey scheduledSimCardEntityKey);

  @Path("/{extensionEntityKey}/voiceMessages/{uniqueId}")
  @DELETE()
  void removeVoiceMessage(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, @PathParam("uniqueId") String uniqueId);

  /**
   * This endpoint and verifyNumber share the verifiedMobileNumber path; verifyNumber adds a
   * verificationCode segment.
   */
  @Path("/{extensionEntityKey}/usage/verifiedMobileNumber")
  @Consumes("application/json;charset=utf-8")
  @POST
  void sendNumberVerification(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, NumberDTO number);

  /**
   * PUT on profiles/active takes the profile from the body; the template again names the segment
   * extensionKey.
   */
  @Path("/{extensionKey}/profiles/active")
  @Consumes("application/json;charset=utf-8")
  @PUT
  ProfileDTO setActiveProfile(@PathParam("extensionKey") ExtensionEntityKey extensionEntityKey, ProfileDTO profile);

  @Path("/{extensionEntityKey}/callWaiting")
  @Consumes("application/json;charset=utf-8")
  @PUT
  CallWaitingDTO setCallWaiting(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, CallWaitingDTO callWaiting);

  @Path("/{extensionEntityKey}/calendar/events/{calendarEventEntityKey}")
  @Consumes("application/json;charset=utf-8")
  @PUT
  CalendarEventDTO setEvent(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
      @PathParam("calendarEventEntityKey") CalendarEventEntityKey calendarEventEntityKey, CalendarEventDTO calendarEvent);

  /**
   * The body is a JSON object keyed by CalendarDTO.WeekDay constants with OpenHoursDTO values, and
   * a map of the same shape is returned.
   */
  @Path("/{extensionEntityKey}/calendar/openingHours")
  @Consumes("application/json;charset=utf-8")
  @PUT
  Map<CalendarDTO.WeekDay, OpenHoursDTO> setOpeningHours(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
      Map<CalendarDTO.WeekDay, OpenHoursDTO> openingHours);

  @Path("/{extensionEntityKey}/activeCalls/{activeCallEntityKey}/unpark")
  @Consumes("application/json;charset=utf-8")
  @POST
  ParkChannelDTO unParkCall(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
      @PathParam("activeCallEntityKey") ActiveCallEntityKey activeCallEntityKey, ParkChannelDTO parkChannel);

  /**
   * Updating uses POST on the call's own path, whereas createActiveCall posts to the activeCalls
   * collection.
   */
  @Path("/{extensionEntityKey}/activeCalls/{activeCallEntityKey}")
  @Consumes("application/json;charset=utf-8")
  @POST
  ActiveCallDTO updateActiveCall(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
      @PathParam("activeCallEntityKey") ActiveCallEntityKey activeCallEntityKey, ActiveCallDTO activeCall);

  /**
   * With no path segment, this POST goes to /extensions itself, so the extension is identified
   * only by its body.
   */
  @Consumes("application/json;charset=utf-8")
  @POST
  ExtensionDTO updateExtension(ExtensionDTO extension);

  @Path("/{extensionEntityKey}/mobileExtension")
  @Consumes("application/json;charset=utf-8")
  @PUT
  MobileExtensionDTO updateMobileExtension(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
      MobileExtensionDTO extension);

  /**
   * Consumes application/json without a charset parameter, unlike the other body-taking methods in
   * this interface.
   */
  @Path("/{extensionEntityKey}/notices")
  @Consumes({"application/json"})
  @PUT
  void updateNotificationScheme(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, List<PushtypeDTO> newNotificationScheme);

  /**
   * The verification code travels as a path segment and the number in the JSON body.
   */
  @Path("/{extensionEntityKey}/usage/verifiedMobileNumber/{verificationCode}")
  @Consumes("application/json;charset=utf-8")
  @POST
  void verifyNumber(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, @PathParam("verificationCode") String verificationCode,
      NumberDTO number);

}
