/*
 * Declares the JAX-RS contract for listing ringtones, streaming one ringtone's MP3 audio, and
 * reading or choosing the caller's own ringtone setting under /settings/me.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.RingtoneDTO;
import se.valtatix.api.internal.entity.RingtoneEntityKey;

@Path("/ringtones")
@Produces("application/json;charset=utf-8")
public interface RingtonesResource {
	@GET
	@Produces("application/json;charset=utf-8")
	List<RingtoneDTO> getRingtones();

	@Path("/{ringtoneEntityKey}/audio")
	@GET
	@Produces("audio/mp3")
	byte[] getRingtoneAudio(@PathParam("ringtoneEntityKey") RingtoneEntityKey ringtoneEntityKey);

	@Path("/settings/me")
	@GET
	@Produces("application/json;charset=utf-8")
	RingtoneDTO getRingtoneSettings();

	@Path("/settings/me/{ringtoneEntityKey}")
	@PUT
	RingtoneDTO setRingtoneSettings(@PathParam("ringtoneEntityKey") RingtoneEntityKey ringtoneEntityKey);
}
