/*
 * Declares the JAX-RS endpoints under /channels for managing chat channels: the channels
 * themselves, their members, profiles, opening-hours calendar and events, and their chat sessions,
 * archived or not. Most paths start with a channel key that JAX-RS builds from the path segment,
 * and later keys name items within that channel. Responses are UTF-8 JSON from the class-level
 * setting, and bodies are UTF-8 JSON where a method declares @Consumes. Several methods share a
 * path and differ only by HTTP method, so editing one path can split such a pair.
 */
package se.valtatix.api.internal.resource;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.CalendarDTO;
import se.valtatix.api.internal.dto.CalendarDTO.WeekDay;
import se.valtatix.api.internal.dto.CalendarEventDTO;
import se.valtatix.api.internal.dto.ChannelDTO;
import se.valtatix.api.internal.dto.ChannelMemberDTO;
import se.valtatix.api.internal.dto.ChannelStatisticsSummaryDTO;
import se.valtatix.api.internal.dto.ChatSessionDTO;
import se.valtatix.api.internal.dto.OpenHoursDTO;
import se.valtatix.api.internal.dto.ProfileDTO;
import se.valtatix.api.internal.entity.CalendarEventEntityKey;
import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.ChannelMemberEntityKey;
import se.valtatix.api.internal.entity.ChatMessageEntityKey;
import se.valtatix.api.internal.entity.ChatSessionEntityKey;
import se.valtatix.api.internal.entity.CustomerWidgetEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.util.EntityFilter;
import se.valtatix.api.internal.util.RequestConfig;

@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
@Path("/channels")
public interface ChannelsResource {

    /**
     * Because include defaults to an empty string, RequestConfig is built from that default even
     * when the query is absent.
     */
    @GET
    List<ChannelDTO> getChannels(@QueryParam("include") @DefaultValue("") RequestConfig include);
    
    @GET
    @Path("/{channelEntityKey}")
    ChannelDTO getChannel(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey,
                              @QueryParam("include") @DefaultValue("") RequestConfig include);

    /**
     * Has the same single-segment path shape as getChannel, updateChannel and deleteChannel, but
     * here the segment is a customer widget key, and only POST routes to it.
     */
    @POST
    @Path("/{customerWidgetEntityKey}")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    ChannelDTO createChannel(@PathParam("customerWidgetEntityKey") CustomerWidgetEntityKey customerWidgetEntityKey, 
                             ChannelDTO channel);

    @PUT
    @Path("/{channelEntityKey}")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    ChannelDTO updateChannel(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey,
                             ChannelDTO channel);

    /**
     * Returns void, so JAX-RS answers 204 No Content on success.
     */
    @DELETE
    @Path("/{channelEntityKey}")
    void deleteChannel(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey);

    @GET
    @Path("/{channelEntityKey}/statistics")
    ChannelStatisticsSummaryDTO getChannelStatSummary(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey);

    @GET
    @Path("/{channelEntityKey}/members")
    List<ChannelMemberDTO> getChannelMembers(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey);

    /**
     * NotFoundException is unchecked, so the throws clause only documents it; if it is thrown,
     * JAX-RS turns it into a 404 response.
     */
    @GET
    @Path("/{channelEntityKey}/sessions")
    List<ChatSessionDTO> getChannelSessions(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey) throws NotFoundException;

    @GET
    @Path("/{channelEntityKey}/sessions/{chatSessionEntityKey}")
    ChatSessionDTO getChannelSession(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey,
                                         @PathParam("chatSessionEntityKey") ChatSessionEntityKey chatSessionEntityKey);

    /**
     * Sets the active profile with PUT on /profiles/active, while updateProfile below uses PUT on
     * /profiles; the extra literal segment keeps the two routes apart.
     */
    @PUT
    @Path("/{channelEntityKey}/profiles/active")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    ProfileDTO setActiveProfile(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, 
                                ProfileDTO profile);

    /**
     * Takes a JSON array of extension keys, so one request can add several members, and returns a
     * list of channel members.
     */
    @POST
    @Path("/{channelEntityKey}/members")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    List<ChannelMemberDTO> addChannelMembers(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, 
                                             List<ExtensionEntityKey> extensionEntityKeys);

    /**
     * Unlike deleteChannel, this DELETE returns a member list instead of void.
     */
    @DELETE
    @Path("/{channelEntityKey}/members/{channelMemberEntityKey}")
    List<ChannelMemberDTO> removeChannelMember(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey,
                                               @PathParam("channelMemberEntityKey") ChannelMemberEntityKey channelMemberEntityKey);

    @PUT
    @Path("/{channelEntityKey}/members/{channelMemberEntityKey}")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    ChannelMemberDTO updateChannelMember(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, 
                                         @PathParam("channelMemberEntityKey") ChannelMemberEntityKey channelMemberEntityKey,
                                         ChannelMemberDTO member);

    @GET
    @Path("/{channelEntityKey}/calendar")
    CalendarDTO getCalendar(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey);

    /**
     * The body is a JSON object whose keys must convert to WeekDay constants, and the result has
     * the same map type.
     */
    @PUT
    @Path("/{channelEntityKey}/calendar/openingHours")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    Map<WeekDay, OpenHoursDTO> setOpeningHours(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, 
                                               Map<WeekDay, OpenHoursDTO> openHoursMap);

    @POST
    @Path("/{channelEntityKey}/calendar/events")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    CalendarEventDTO addEvent(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, 
                              CalendarEventDTO event);

    /**
     * DELETE and PUT share this event path and differ only by method; deleteEvent returns the
     * event DTO rather than nothing.
     */
    @DELETE
    @Path("/{channelEntityKey}/calendar/events/{calendarEventEntityKey}")
    CalendarEventDTO deleteEvent(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, 
                                                            @PathParam("calendarEventEntityKey") CalendarEventEntityKey calendarEventEntityKey);

    @PUT
    @Path("/{channelEntityKey}/calendar/events/{calendarEventEntityKey}")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    CalendarEventDTO setEvent(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, 
                              @PathParam("calendarEventEntityKey") CalendarEventEntityKey calendarEventEntityKey,
                              CalendarEventDTO event);

    @PUT
    @Path("/{channelEntityKey}/profiles")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    ProfileDTO updateProfile(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, 
                             ProfileDTO profile);

    /**
     * JAX-RS matching ranks the literal /simpleChannels above the /{channelEntityKey} template, so
     * this GET never reads "simpleChannels" as a channel key. The filter query defaults to "none",
     * which is converted to EntityFilter when absent.
     */
    @GET
    @Path("/simpleChannels")
    List<ChannelDTO> getSimpleChannels(@QueryParam("include") @DefaultValue("") RequestConfig include, @QueryParam("filter") @DefaultValue("none") EntityFilter entityFilter);
    
    @GET
    @Path("/{channelEntityKey}/archived")
    List<ChatSessionDTO> getArchivedChats(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey);

    /**
     * Archiving is PUT and unarchiving is DELETE on the same path, each returning the session DTO.
     */
    @PUT
    @Path("/{channelEntityKey}/archived/{chatSessionEntityKey}")
    ChatSessionDTO archiveChatSession(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey,
                                          @PathParam("chatSessionEntityKey") ChatSessionEntityKey chatSessionEntityKey);

    @DELETE
    @Path("/{channelEntityKey}/archived/{chatSessionEntityKey}")
    ChatSessionDTO unarchiveChatSession(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey,
                                      @PathParam("chatSessionEntityKey") ChatSessionEntityKey chatSessionEntityKey);

    /**
     * JAX-RS matching ranks the literal page above the {chatSessionEntityKey} template, and that
     * template has no GET, so this route stays distinct. The before cursor is a chat message key,
     * built from an empty string when omitted.
     */
    @GET
    @Path("/{channelEntityKey}/archived/page")
    List<ChatSessionDTO> getPaginatedArchivedChats(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, @QueryParam("before") @DefaultValue("") ChatMessageEntityKey chatMessageEntityKey);
}
