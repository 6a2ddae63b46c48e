/*
 * Declares routes under /refers for reading and saving refers and for their logged calls,
 * profiles, calendar events and opening hours, all answering UTF-8 JSON. The include and filter
 * query parameters default to the empty string and "none", so they are converted from a string
 * even when absent. fromDate has no default and may be null. setRefer is a PUT on the collection
 * path whose only input is the body. The profile and calendar routes follow the same shape as the
 * queue routes but are keyed by a ReferEntityKey.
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
import se.valtatix.api.internal.dto.LocalDateTimeDTO;
import se.valtatix.api.internal.dto.LoggedCallDTO;
import se.valtatix.api.internal.dto.OpenHoursDTO;
import se.valtatix.api.internal.dto.ProfileDTO;
import se.valtatix.api.internal.dto.ReferDTO;
import se.valtatix.api.internal.entity.CalendarEventEntityKey;
import se.valtatix.api.internal.entity.ProfileEntityKey;
import se.valtatix.api.internal.entity.ReferEntityKey;
import se.valtatix.api.internal.util.EntityFilter;
import se.valtatix.api.internal.util.RequestConfig;

@Path("/refers")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface RefersResource {

	@GET
	List<ReferDTO> getRefers(@DefaultValue("") @QueryParam(value = "include") RequestConfig include,
                    		 @DefaultValue("none") @QueryParam(value = "filter") EntityFilter filter);
	
	@GET
	@Path("/{entityKey}")
	ReferDTO getRefer(@PathParam("entityKey") ReferEntityKey entityKey,
                      @QueryParam(value = "include") @DefaultValue("") RequestConfig include);
	
	@GET
	@Path("/simpleRefers/{entityKey}")
	ReferDTO getSimpleRefer(@PathParam("entityKey") ReferEntityKey entityKey,
                            @QueryParam(value = "include") @DefaultValue("") RequestConfig include,
                            @QueryParam(value = "filter") @DefaultValue("none") EntityFilter filter);
	
	 /**
	  * The literal simpleRefers segment outranks the entityKey template of getRefer, so GET
	  * /refers/simpleRefers reaches this method; getSimpleRefer above adds the key as a second
	  * segment.
	  */
	 @GET
	 @Path("/simpleRefers")
	 List<ReferDTO> getSimpleRefers(@DefaultValue("") @QueryParam(value = "include") RequestConfig include,
                                    @DefaultValue("none") @QueryParam(value = "filter") EntityFilter filter);

	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	ReferDTO setRefer(ReferDTO referDTO);

	@GET
	@Path("/{entityKey}/loggedCalls")
	List<LoggedCallDTO> getLoggedCalls(@PathParam("entityKey") ReferEntityKey entityKey,
                                       @QueryParam(value = "fromDate") LocalDateTimeDTO fromDate);

	@GET
	@Path("/{referEntityKey}/profiles")
	@Consumes(value = "*/*")
	List<ProfileDTO> getProfiles(@PathParam("referEntityKey") ReferEntityKey referEntityKey);
	
	/**
	 * A PUT to /profiles/active lands here and never in updateReferProfile, because the literal
	 * segment outranks the profileEntityKey template.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{entityKey}/profiles/active")
	ProfileDTO setActiveProfile(@PathParam("entityKey") ReferEntityKey entityKey, ProfileDTO profileDTO);

	@DELETE 
	@Path("/{referEntityKey}/profiles/{profileEntityKey}")
	void deleteReferProfile(@PathParam("referEntityKey") ReferEntityKey referEntityKey, 
	                        @PathParam("profileEntityKey") ProfileEntityKey profileEntityKey);
	
	@GET
	@Path("/{referEntityKey}/calendar")
	CalendarDTO getCalendar(@PathParam("referEntityKey") ReferEntityKey referEntityKey);
	
	@POST
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{referEntityKey}/calendar/events")
	CalendarEventDTO addEvent(@PathParam("referEntityKey") ReferEntityKey referEntityKey, CalendarEventDTO event);
	
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{referEntityKey}/calendar/events/{calendarEventEntityKey}")
	CalendarEventDTO setEvent(@PathParam("referEntityKey") ReferEntityKey referEntityKey, 
								@PathParam("calendarEventEntityKey") CalendarEventEntityKey calendarEventEntityKey, CalendarEventDTO event);

	
	/**
	 * Replies with a CalendarEventDTO rather than an empty response.
	 */
	@DELETE
	@Path("/{referEntityKey}/calendar/events/{calendarEventEntityKey}")
	CalendarEventDTO deleteEvent(@PathParam("referEntityKey") ReferEntityKey referEntityKey,
	                             @PathParam("calendarEventEntityKey") CalendarEventEntityKey calendarEventEntityKey);
	
	/**
	 * Each key of the JSON object must convert to CalendarDTO.WeekDay, and the method sends back a
	 * map of the same type.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Path("/{referEntityKey}/calendar/openingHours")
	Map<CalendarDTO.WeekDay, OpenHoursDTO> setOpeningHours(@PathParam("referEntityKey") ReferEntityKey referEntityKey, Map<CalendarDTO.WeekDay, OpenHoursDTO> openingHours);

	/**
	 * Shares its URL shape with deleteReferProfile, so the HTTP verb alone picks between them.
	 */
	@PUT
	@Path("/{referEntityKey}/profiles/{profileEntityKey}")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	ProfileDTO updateReferProfile(@PathParam("referEntityKey") ReferEntityKey referEntityKey,
											@PathParam("profileEntityKey") ProfileEntityKey profileEntityKey,
											ProfileDTO profileDTO);
}
