/*
 * Exposes read-only GET endpoints under /ivrapplication returning the IVR applications and the
 * ComparisonOperator values as UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.ConditionReferNodeOptionDTO;
import se.valtatix.api.internal.dto.IVRApplicationDTO;

@Produces("application/json;charset=utf-8")
@Path("/ivrapplication")
public interface IVRApplicationResource {

	@GET
	List<IVRApplicationDTO> getIVRApplications();

	@GET
	@Path("/comparisionoperators")
	List<ConditionReferNodeOptionDTO.ComparisonOperator> getComparisonOperators();
}
