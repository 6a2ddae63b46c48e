/*
 * Declares the JAX-RS endpoints under /calendars/pbx for listing PBX calendars, clearing them and
 * adding an event, answering in UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.CalendarDTO;
import se.valtatix.api.internal.dto.pbxtable.CreatePbxEventDTO;
import se.valtatix.api.internal.dto.pbxtable.CreatePbxEventResponseDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
@Path("/calendars")
public interface CalendarResource {

    @GET
    @Path("/pbx")
    List<CalendarDTO> getPbxCalendars();

    /**
     * Shares its path with the GET above and is told apart only by method; the extension keys
     * arrive as the request body.
     */
    @DELETE
    @Path("/pbx")
    void clearPbxCalendars(List<ExtensionEntityKey> pbxEntityKeys);
    
    /**
     * A single event request yields a list of responses.
     */
    @POST
    @Path("/pbx/add-event")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    List<CreatePbxEventResponseDTO> addPbxCalendarEvent(CreatePbxEventDTO createPbxEventDTO);
}
