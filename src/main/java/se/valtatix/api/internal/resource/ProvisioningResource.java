package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.KmsServerDTO;
import se.valtatix.api.internal.dto.SrvRecordDTO;

/**
 * The servers a client connects to: SIP (as SRV records) and the video meeting (KMS) servers.
 */
@Path("/provisioning")
@Produces("application/json;charset=utf-8")
public interface ProvisioningResource {

	@GET
	@Path("/sipservers")
	List<SrvRecordDTO> getSipServers();

	@GET
	@Path("/kmsservers")
	List<KmsServerDTO> getKmsServers();
}
