/*
 * Declares routes under /recordedcalls to list searchable users and numbers, search recordings,
 * download one recording as audio/wav or several as a zip, and delete one or several. Multi-value
 * inputs use StringList query parameters rather than List<String>, so that type decides how a
 * query string becomes several values.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.CallParticipantDTO;
import se.valtatix.api.internal.dto.LocalDateTimeDTO;
import se.valtatix.api.internal.dto.RecordedCallDTO;
import se.valtatix.api.internal.v2.RequestParams.StringList;

@Path("/recordedcalls")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface RecordedCallsResource {

    @GET
    @Path("/users")
    List<CallParticipantDTO> getSearchableUsers();

    @GET
    @Path("/numbers")
    List<CallParticipantDTO> getSearchableNumbers();

    @GET
    @Path("/inactive")
    List<CallParticipantDTO> getSearchableInactiveNumbers();

    @GET
    @Path("/download/{key}")
    @Produces("audio/wav")
    byte[] downloadRecordedCall(@PathParam("key") String key);

    @GET
    @Path("/download")
    @Produces("application/zip")
    byte[] downloadRecordedCalls(@QueryParam("keys") StringList keys);

    /**
     * Overrides the class JSON type with text/plain, so the String is written as is; the batch
     * DELETE on the collection path replies with a JSON list instead.
     */
    @DELETE
    @Path("/{key}")
    @Produces({MediaType.TEXT_PLAIN})
    String deleteRecordedCall(@PathParam("key") String key);
    
    @DELETE
    @Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
    List<String> deleteRecordedCalls(@QueryParam("keys") StringList keys);


    /**
     * Every search filter is an optional query parameter, and the boxed dates and lengths are null
     * when omitted.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
    List<RecordedCallDTO> getRecordedCalls(@QueryParam("extensions") StringList extensions,
                                           @QueryParam("numbers") StringList numbers,
                                           @QueryParam("fromDate") LocalDateTimeDTO fromDate,
                                           @QueryParam("toDate") LocalDateTimeDTO toDate,
                                           @QueryParam("minLength") Integer minLength,
                                           @QueryParam("maxLength") Integer maxLength);

}
