/*
 * Declares three JAX-RS routes under /connectedsimcard that create, update and delete a connected
 * SIM card, each answering with a mobile subscription DTO.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.ConnectedSimCardDTO;
import se.valtatix.api.internal.dto.MobileSubscriptionDTO;
import se.valtatix.api.internal.entity.ConnectedSimCardEntityKey;
import se.valtatix.api.internal.entity.SimCardEntityKey;

@Path("/connectedsimcard")
@Produces({"application/json;charset=utf-8"})
public interface ConnectedSimCardResource {

    // Creation keys the path by the SIM card, while update and delete key it by the connected
    // card, yet all three share the URL shape /connectedsimcard/{key}; POST, PUT and DELETE tell
    // them apart.
    @POST
    @Path("/{entitykey}")
    @Consumes({"application/json;charset=utf-8"})
    public MobileSubscriptionDTO createConnectedSimCard(@PathParam("entitykey") SimCardEntityKey simcardEntityKey,
                                                        ConnectedSimCardDTO value);

    @PUT
    @Path("/{entityKey}")
    @Consumes({"application/json;charset=utf-8"})
    public MobileSubscriptionDTO updateConnectedSimCard(@PathParam("entityKey") ConnectedSimCardEntityKey connectedSimCardEntityKey,
                                                        ConnectedSimCardDTO value);

    @DELETE
    @Path("/{entityKey}")
    public MobileSubscriptionDTO deleteConnectedSimCard(@PathParam("entityKey") ConnectedSimCardEntityKey connectedSimCardEntityKey);
}
