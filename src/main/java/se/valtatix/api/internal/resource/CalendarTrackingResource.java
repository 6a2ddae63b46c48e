/*
 * Declares the JAX-RS endpoints that read an extension's calendar tracking settings, list
 * candidate parents, and set or remove an extension's parent, all answering in UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.CalendarTrackingSettingsDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
@Path("/calendarTracking")
public interface CalendarTrackingResource {

    @GET
    @Path("/{extensionEntityKey}")
    CalendarTrackingSettingsDTO getCalendarTrackingSettings(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

    /**
     * JAX-RS matching ranks the literal path above the template above, so a request for /parents
     * never reaches getCalendarTrackingSettings with "parents" as a key.
     */
    @GET
    @Path("/parents")
    List<CalendarTrackingSettingsDTO> getAvailableParents();

    /**
     * PUT and DELETE share this path and both return the settings DTO; setParent takes the new
     * settings as its JSON body.
     */
    @PUT
    @Path("/{extensionEntityKey}/parent")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    CalendarTrackingSettingsDTO setParent(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey,
                                          CalendarTrackingSettingsDTO settings);

    @DELETE
    @Path("/{extensionEntityKey}/parent")
    CalendarTrackingSettingsDTO deleteParent(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

}
