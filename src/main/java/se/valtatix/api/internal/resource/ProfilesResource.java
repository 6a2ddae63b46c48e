/*
 * Declares the JAX-RS routes under /extensions for an extension's profiles and calendar, plus
 * lookups of main numbers, refer entries, SMS sender names and next scheduled profiles. Every
 * method answers UTF-8 JSON through the class-level @Produces. Keys in the path or query are
 * converted from their string form into typed keys before the method runs. An extension's calendar
 * can be set three ways: as JSON, as raw bytes, or as a plain-text URL. It is cleared by a DELETE
 * on the same path as the JSON update, where the HTTP verb alone picks the method.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.CalendarDTO;
import se.valtatix.api.internal.dto.MainNumberDTO;
import se.valtatix.api.internal.dto.ProfileDTO;
import se.valtatix.api.internal.dto.QueueAgentProfileDTO;
import se.valtatix.api.internal.dto.ReferEntryDTO;
import se.valtatix.api.internal.dto.SMSSenderNameIdDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.OperatorEntityKey;
import se.valtatix.api.internal.entity.ProfileEntityKey;
import se.valtatix.api.internal.util.EntityFilter;

@Path("/extensions")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface ProfilesResource {
    
    @GET
    @Path("/{extensionEntityKey}/simple")
    List<ProfileDTO> getSimpleProfiles(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

    @GET
    @Consumes(value = "*/*")
    @Path("/{extensionEntityKey}/profiles/list")
    List<ProfileDTO> getProfiles(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

    /**
     * This and createProfile are both POSTs on one extension's profiles and differ only in the
     * extra /update segment, so a client that drops that segment creates a profile instead of
     * updating one.
     */
    @POST
    @Path("/{extensionKey}/profiles/update")
    @Consumes(value = MediaType.APPLICATION_JSON + ";charset=utf-8")
    ProfileDTO updateProfile(@PathParam("extensionKey") ExtensionEntityKey extensionKey, ProfileDTO profileDTO);

    /**
     * The body is a JSON array of profiles, all tied to the single extension named in the path,
     * and the reply is a list rather than one profile.
     */
    @POST
    @Path("/{extensionKey}/profiles/massupdate")
    @Consumes(value = MediaType.APPLICATION_JSON + ";charset=utf-8")
    List<ProfileDTO> updateProfiles(@PathParam("extensionKey") ExtensionEntityKey extensionKey, List<ProfileDTO> profiles);

    @POST
    @Path("/{extensionEntityKey}/profiles")
    @Consumes(value = MediaType.APPLICATION_JSON + ";charset=utf-8")
    ProfileDTO createProfile(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey, ProfileDTO profileDTO);

    @DELETE
    @Path("/{extensionKey}/profiles/{targetProfileKey}")
    void deleteProfile(@PathParam("extensionKey") ExtensionEntityKey extensionKey, @PathParam("targetProfileKey") ProfileEntityKey targetProfileKey);

    @GET
    @Path("/profiles/mainnumbers")
    List<MainNumberDTO> listMainNumbers();

    @GET
    @Path("/profiles/referentries")
    List<ReferEntryDTO> listReferEntries();

    @GET
    @Path("/profiles/smsoptions")
    List<SMSSenderNameIdDTO> listSMSSenderNameOptions();
    
    @POST
    @Path("/{extensionEntityKey}/calendar")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    CalendarDTO updateCalendar(@PathParam("extensionEntityKey") ExtensionEntityKey extensionKey, CalendarDTO calendar);

    /**
     * The body is bound as raw bytes, so only requests sent as application/octet-stream match this
     * route; a JSON body is refused by content-type matching.
     */
    @POST
    @Path("/{extensionEntityKey}/calendar/upload")
    @Consumes(MediaType.APPLICATION_OCTET_STREAM)
    CalendarDTO uploadCalendar(@PathParam("extensionEntityKey") ExtensionEntityKey extensionKey, byte[] file);

    /**
     * The URL arrives as the whole text/plain body, not as a query parameter, and is returned as
     * the calendar it produced.
     */
    @POST
    @Path("/{extensionEntityKey}/calendar/url/")
    @Consumes(MediaType.TEXT_PLAIN)
    CalendarDTO setRemoteCalendarSource(@PathParam("extensionEntityKey") ExtensionEntityKey extensionKey, String url);

    @DELETE
    @Path("/{extensionEntityKey}/calendar")
    void clearCalendarEvents(@PathParam("extensionEntityKey") ExtensionEntityKey extensionKey);

    @GET
    @Path("/nextscheduledprofiles")
    List<QueueAgentProfileDTO> getNextScheduledProfiles(@QueryParam(value = "operatorEntityKey") OperatorEntityKey operatorEntityKey, @QueryParam(value = "filter") EntityFilter filter);
}
