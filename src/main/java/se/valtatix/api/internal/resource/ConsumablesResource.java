/*
 * Single read: GET /consumables/voipusage takes no parameters and returns a ConsumableVoipUsageDTO
 * as UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.ConsumableVoipUsageDTO;

@Path("/consumables")
@Produces("application/json;charset=utf-8")
public interface ConsumablesResource {

	@GET
	@Path("/voipusage")
	ConsumableVoipUsageDTO getCustomerVoipUsage();
}
