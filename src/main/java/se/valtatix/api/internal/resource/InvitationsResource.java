/*
 * Single call: POST /invitations takes an InvitationDTO as UTF-8 JSON and returns an
 * InvitationDTO.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.InvitationDTO;

@Path("/invitations")
@Produces("application/json;charset=utf-8")
public interface InvitationsResource {

	@POST
	@Consumes("application/json;charset=utf-8")
	InvitationDTO addInvite(InvitationDTO invitation);
}
