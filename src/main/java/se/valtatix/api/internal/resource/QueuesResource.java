/*
 * Declares routes under /queues for reading and editing queues, their members, wave mappings,
 * statistics, calendars, opening hours and profiles, all answering UTF-8 JSON. List queries take
 * an include RequestConfig defaulting to the empty string and an EntityFilter defaulting to
 * "none", so both are converted from some string even when the client omits them. Path keys are
 * converted to typed entity keys and request bodies arrive as JSON DTOs. updateQueue takes its
 * queue only from the body, since its path carries no key.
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
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.CalendarDTO;
import se.valtatix.api.internal.dto.CalendarEventDTO;
import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.dto.LocalDateTimeDTO;
import se.valtatix.api.internal.dto.LoggedCallDTO;
import se.valtatix.api.internal.dto.LoggedQueueCallSessionDTO;
import se.valtatix.api.internal.dto.OnHookWaitingCallbackDTO;
import se.valtatix.api.internal.dto.OpenHoursDTO;
import se.valtatix.api.internal.dto.ProfileDTO;
import se.valtatix.api.internal.dto.QueueCallStatisticsDTO;
import se.valtatix.api.internal.dto.QueueDTO;
import se.valtatix.api.internal.dto.QueueMemberDTO;
import se.valtatix.api.internal.dto.QueueStatisticsSummaryDTO;
import se.valtatix.api.internal.dto.QueueWaveDTO;
import se.valtatix.api.internal.dto.QueueWaveMappingDTO;
import se.valtatix.api.internal.entity.CalendarEventEntityKey;
import se.valtatix.api.internal.entity.ProfileEntityKey;
import se.valtatix.api.internal.entity.QueueEntityKey;
import se.valtatix.api.internal.entity.QueueMemberEntityKey;
import se.valtatix.api.internal.entity.QueueWaveEntityKey;
import se.valtatix.api.internal.util.EntityFilter;
import se.valtatix.api.internal.util.QueueStatResolution;
import se.valtatix.api.internal.util.RequestConfig;

@Path("/queues")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface QueuesResource {
	
	/**
	 * @param filter
	 * default is none
	 * @return list of queues
	 */
	@GET
	List<QueueDTO> getQueues(@DefaultValue("") @QueryParam(value = "include") RequestConfig include,
							 @QueryParam(value = "filter") @DefaultValue(value = "none") EntityFilter filter);
	
	/**
	 * Literal segments outrank templates in JAX-RS matching, so GET /queues/simpleQueues reaches
	 * this method rather than getQueue with a key of "simpleQueues"; the same holds for /hasOHW
	 * and /onhookWaitingNumber.
	 */
	@GET
	@Path("/simpleQueues")
	List<QueueDTO> getSimpleQueues(@DefaultValue("") @QueryParam(value = "include") RequestConfig include,
								   @QueryParam(value = "filter") @DefaultValue(value = "none") EntityFilter filter);
	
	@GET
	@Path("/{entityKey}")
	QueueDTO getQueue(@PathParam("entityKey") QueueEntityKey entityKey,
					  @QueryParam(value = "include") @DefaultValue("") RequestConfig include);
	
	/**
	 * fromDate has no default, so it is null when the query leaves it out.
	 */
	@GET
	@Path("/{entityKey}/loggedCalls")
	List<LoggedCallDTO> getLoggedCalls(@PathParam("entityKey") QueueEntityKey entityKey,
                                       @QueryParam(value = "fromDate") LocalDateTimeDTO fromDate);
	
	/**
	 * from and to are boxed Longs with no default, so either bound may be null when the query
	 * omits it.
	 */
	@GET
	@Path("/statistics/{entityKey}")
	List<LoggedQueueCallSessionDTO> getQueueCalls(@PathParam("entityKey") QueueEntityKey entityKey,
												  @QueryParam(value = "from") Long from,
												  @QueryParam(value = "to") Long to);

	/**
	 * Repeated servicelevel parameters collect into the list, so ?servicelevel=20&servicelevel=60
	 * gives [20, 60], and leaving them out gives an empty list; resolution binds to avg and is
	 * converted from "none" when not given.
	 */
	@GET
	@Path("/statistics/{entityKey}/summary")
	QueueStatisticsSummaryDTO getQueueStatSummary(@PathParam("entityKey") QueueEntityKey entityKey,
	                                              @QueryParam(value = "servicelevel") List<Integer> serviceLevel,
	                                              @DefaultValue("none")@QueryParam(value = "resolution") QueueStatResolution avg);

	@GET
	@Path("/hasOHW")
	List<QueueDTO> getQueuesWithOHWFeature(@DefaultValue("none") @QueryParam("filter") EntityFilter filter);

	/**
	 * A PUT on the collection path with no key segment, so the only input naming the queue to
	 * change is the body.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	QueueDTO updateQueue(QueueDTO queueDTO);

	/**
	 * The singular queueMember path takes one member in the body, while the plural queueMembers
	 * POST below takes a JSON array; both reply with a list of members.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{queueEntityKey}/queueMember/")
	List<QueueMemberDTO> addQueueMember(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
									    QueueMemberDTO queueMemberDTO);

	@GET
	@Path("/{queueEntityKey}/queueMembers/mobileExtensions")
	List<QueueMemberDTO> getQueueMembersMobileExtension(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey);

	@POST
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{queueEntityKey}/queueMembers/")
	List<QueueMemberDTO> addQueueMembers(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
										 List<QueueMemberDTO> queueMembers);

	/**
	 * Accepts any request content type, so a DELETE that carries a Content-Type header still
	 * matches; it replies with a list of members rather than nothing.
	 */
	@DELETE
	@Consumes(MediaType.WILDCARD)
	@Path("/{queueEntityKey}/queueMembers/{queueMemberEntityKey}")
	List<QueueMemberDTO> removeQueueMember(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
										   @PathParam("queueMemberEntityKey") QueueMemberEntityKey  queueMemberEntityKey);

	/**
	 * Its member template is named memberEntityKey, but the URL shape is the same as the DELETE
	 * route above, so the verb picks the method.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{queueEntityKey}/queueMembers/{memberEntityKey}")
	QueueMemberDTO updateQueueMember(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
									 @PathParam("memberEntityKey") QueueMemberEntityKey  queueMemberEntityKey,
									 QueueMemberDTO queueMemberDTO);

	/**
	 * Names the queue by its path key; the PUT below returns the same list type for a queue sent
	 * in the body instead.
	 */
	@GET
	@Path("/{queueEntityKey}/allowedMembers")
	List<ExtensionDTO> getAllowedMembersForQueue(@DefaultValue("") @QueryParam(value = "include") RequestConfig include,
	                                          @DefaultValue("none")
	                                          @QueryParam(value = "filter") EntityFilter filter,
	                                          @PathParam("queueEntityKey") QueueEntityKey queueEntityKey);

	/**
	 * Uses PUT so a whole QueueDTO can travel in the body; no key comes from the path, so the
	 * answer depends only on the body and the two query parameters.
	 */
	@PUT
	@Path("/allowedMembers")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<ExtensionDTO> getAllowedMembersForUpdatedQueue(@DefaultValue("") @QueryParam(value = "include") RequestConfig include,
	                                          			@DefaultValue("none")
	                                          			@QueryParam(value = "filter") EntityFilter filter,
														QueueDTO queueDTO);

	@GET
	@Path("/onhookWaitingNumber")
	List<OnHookWaitingCallbackDTO> getOnHookWaitingCallbackNumbers();

	/**
	 * Takes a JSON array of members for one wave of the queue and replies with wave mappings, not
	 * members.
	 */
	@POST
	@Path("/{queueEntityKey}/{queueWaveEntityKey}/members/")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<QueueWaveMappingDTO> addQueueWaveMappings(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
	                           @PathParam("queueWaveEntityKey") QueueWaveEntityKey queueWaveEntityKey,
	                           List<QueueMemberDTO> queueMemberDTOs);

	/**
	 * A DELETE with a JSON body: the mappings to remove travel in the body, and the reply lists
	 * queue waves.
	 */
	@DELETE
	@Path("/{queueEntityKey}/queueWaveMappings")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<QueueWaveDTO> removeQueueWaveMappings(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
	                            List<QueueWaveMappingDTO> queueMembers);

	@GET
	@Path("/{queueEntityKey}/activeOmniTasks")
	List<QueueCallStatisticsDTO> getActiveOmniTasks(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey);

	@GET
	@Path("/{queueEntityKey}/calendar")
	CalendarDTO getCalendar(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey);
	
	/**
	 * The literal segment active outranks the profileEntityKey template of updateQueueProfile, so
	 * a PUT to /profiles/active always lands here.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{queueEntityKey}/profiles/active")
    ProfileDTO setActiveProfile(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
                                ProfileDTO profileDTO);

	@DELETE 
	@Path("/{queueEntityKey}/profiles/{profileEntityKey}")
	void deleteQueueProfile(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey, 
	                        @PathParam("profileEntityKey") ProfileEntityKey profileEntityKey);
	
	@POST
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{queueEntityKey}/calendar/events")
	CalendarEventDTO addEvent(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey, CalendarEventDTO event);
	
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{queueEntityKey}/calendar/events/{calendarEventEntityKey}")
	CalendarEventDTO setEvent(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey, 
								@PathParam("calendarEventEntityKey") CalendarEventEntityKey calendarEventEntityKey, CalendarEventDTO event);

	
	/**
	 * Replies with a CalendarEventDTO rather than an empty response.
	 */
	@DELETE
	@Path("/{queueEntityKey}/calendar/events/{calendarEventEntityKey}")
	CalendarEventDTO deleteEvent(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
	                                 @PathParam("calendarEventEntityKey") CalendarEventEntityKey calendarEventEntityKey);
	
	/**
	 * Opening hours are a JSON object keyed by week day; each key must convert to
	 * CalendarDTO.WeekDay, and a map of the same type comes back.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{queueEntityKey}/calendar/openingHours")
	Map<CalendarDTO.WeekDay, OpenHoursDTO> setOpeningHours(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey, Map<CalendarDTO.WeekDay, OpenHoursDTO> openingHours);

	@PUT
	@Path("/{queueEntityKey}/profiles/{profileEntityKey}")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	ProfileDTO updateQueueProfile(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
											@PathParam("profileEntityKey") ProfileEntityKey profileEntityKey,
											ProfileDTO profileDTO);

}
