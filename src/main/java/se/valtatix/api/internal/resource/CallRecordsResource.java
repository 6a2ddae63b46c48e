/*
 * Declares the JAX-RS endpoints under /calls for reading a call record, its audio and its actions,
 * for creating and deleting actions, and for paging records by extension or queue. Responses are
 * UTF-8 JSON except the recording, which overrides the type. Several reads take an include query
 * that JAX-RS converts to RequestConfig. Its empty-string default means RequestConfig is built
 * from the default even when the query is absent.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.CallActionDTO;
import se.valtatix.api.internal.dto.CallRecordDTO;
import se.valtatix.api.internal.dto.CallRecordPageDTO;
import se.valtatix.api.internal.entity.CallActionEntityKey;
import se.valtatix.api.internal.entity.CallRecordEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.QueueEntityKey;
import se.valtatix.api.internal.util.RequestConfig;

/**
 * Access to call records
 */
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
@Path("/calls")
public interface CallRecordsResource {

    @GET
    @Path("/{callRecordEntityKey}")
    CallRecordDTO getCallRecord(@PathParam("callRecordEntityKey") CallRecordEntityKey callRecordEntityKey,
                                @QueryParam("include") @DefaultValue("") RequestConfig include);

    /**
     * Overrides the class-level JSON type, so the raw bytes go out as audio/mpeg, and a request
     * that accepts only JSON is refused with 406.
     */
    @GET
    @Path("/{callRecordEntityKey}/recording")
    @Produces("audio/mpeg")
    byte[] getCallRecordRecording(@PathParam("callRecordEntityKey") CallRecordEntityKey callRecordEntityKey);

    @GET
    @Path("/{callRecordEntityKey}/actions")
    List<CallActionDTO> getCallActions(@PathParam("callRecordEntityKey") CallRecordEntityKey callRecordEntityKey,
                                @QueryParam("include") @DefaultValue("") RequestConfig include);


    /**
     * Returns void, so JAX-RS answers 204 No Content on success.
     */
    @DELETE
    @Path("/{callRecordEntityKey}/actions/{callActionEntityKey}")
    void deleteCallAction(@PathParam("callRecordEntityKey") CallRecordEntityKey callRecordEntityKey,
                                     @PathParam("callActionEntityKey") CallActionEntityKey callActionEntityKey);

    /**
     * Posts to the same collection path that getCallActions reads, told apart only by method.
     */
    @POST
    @Path("/{callRecordEntityKey}/actions")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
    CallActionDTO createCallAction(@PathParam("callRecordEntityKey") CallRecordEntityKey callRecordEntityKey,
                                           CallActionDTO callAction);
    

    /**
     * before and since are boxed, so an absent bound arrives as null rather than zero; the result
     * is a page object, not a bare list.
     */
    @GET
    @Path("/extension/{extensionEntityKey}")
    CallRecordPageDTO getExtensionCallRecords(@PathParam("extensionEntityKey")
                                               ExtensionEntityKey extensionEntityKey,
                                               @QueryParam("before") Long before,
                                               @QueryParam("since") Long since,
                                               @QueryParam("otherPart") String otherPart,
                                               @QueryParam("include") @DefaultValue("")
                                               RequestConfig include);

    /**
     * Takes the same parameters as the extension variant, keyed by queue instead.
     */
    @GET
    @Path("/queue/{queueEntityKey}")
    CallRecordPageDTO getQueueCallRecords(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
                                          @QueryParam("before") Long before,
                                          @QueryParam("since") Long since,
                                          @QueryParam("otherPart") String otherPart,
                                          @QueryParam("include") @DefaultValue("") RequestConfig include);


    /**
     * The within query has no default, so seconds is null when omitted; a non-integer value fails
     * conversion and JAX-RS answers 404.
     */
    @GET
    @Path("/queue/{queueEntityKey}/{callRecordEntityKey}/callback")
    CallRecordDTO getQueueCallback(@PathParam("queueEntityKey") QueueEntityKey queueEntityKey,
                                   @PathParam("callRecordEntityKey") CallRecordEntityKey callRecordEntityKey,
                                   @QueryParam("within") Integer seconds,
                                   @QueryParam("include") @DefaultValue("") RequestConfig include);

}
