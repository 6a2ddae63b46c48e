/*
 * Declares a JAX-RS interface for GET /queues/{entityKey}/loggedCalls, which returns a queue's
 * logged calls as UTF-8 JSON, with fromDate sent as a query string.
 */
package se.valtatix.android.otg.api

import javax.ws.rs.GET
import javax.ws.rs.Path
import javax.ws.rs.PathParam
import javax.ws.rs.Produces
import javax.ws.rs.QueryParam
import se.valtatix.api.internal.dto.LoggedCallDTO
import se.valtatix.api.internal.entity.QueueEntityKey

@Produces("application/json;charset=utf-8")
@Path("/queues")
interface CustomQueuesResource {
    @Path("/{entityKey}/loggedCalls")
    @GET
    fun getLoggedCalls(@PathParam("entityKey") entityKey: QueueEntityKey?, @QueryParam("fromDate") fromDate: String?): List<LoggedCallDTO?>?
}
