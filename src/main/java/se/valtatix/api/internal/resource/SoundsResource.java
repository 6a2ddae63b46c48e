/*
 * Declares the JAX-RS contract for sounds: listing, reading, creating, updating and deleting sound
 * metadata, listing on-hook-waiting sounds and per-country music on hold, a default-sound map
 * keyed by language, WAV audio download, raw audio upload and a recording request.
 */
package se.valtatix.api.internal.resource;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.DefaultSoundsDTO;
import se.valtatix.api.internal.dto.SoundDTO;
import se.valtatix.api.internal.entity.CountryEntityKey;
import se.valtatix.api.internal.entity.LanguageEntityKey;
import se.valtatix.api.internal.entity.SoundEntityKey;

@Path("/sounds")
@Produces("application/json;charset=utf-8")
public interface SoundsResource {
	@GET
	List<SoundDTO> getSounds(@QueryParam("includePrivate") @DefaultValue("false") Boolean includePrivate,
			@QueryParam("includeUsage") @DefaultValue("false") Boolean includeUsage);

	@Path("/{entityKey}")
	@GET
	SoundDTO getSound(@PathParam("entityKey") SoundEntityKey entityKey);

	@POST
	@Consumes("application/json;charset=utf-8")
	SoundDTO createSound(SoundDTO sound);

	@Path("/{entityKey}/")
	@PUT
	@Consumes("application/json;charset=utf-8")
	SoundDTO updateSound(@PathParam("entityKey") SoundEntityKey entityKey, SoundDTO sound);

	@DELETE
	@Path("/{entityKey}")
	void deleteSound(@PathParam("entityKey") SoundEntityKey entityKey);

	@GET
	@Path("/onhookwaiting")
	List<SoundDTO> getOnHookWaitingSounds();

	@Path("/musiconholds/{countryEntityKey}")
	@GET
	List<SoundDTO> getMusicOnHolds(@PathParam("countryEntityKey") CountryEntityKey countryEntityKey);

	@Path("/default")
	@GET
	Map<LanguageEntityKey, DefaultSoundsDTO> getDefaultSounds();

	@Path("/{soundEntityKey}/audio")
	@GET
	@Produces("audio/wav")
	byte[] getSoundAudio(@PathParam("soundEntityKey") SoundEntityKey entityKey);

	/**
	 * Shares the /{entityKey} path with getSound and deleteSound, but POST with an
	 * application/octet-stream body selects this method. The body arrives as an InputStream for
	 * the implementation to read.
	 */
	@Path("/{entityKey}")
	@POST
	@Consumes("application/octet-stream")
	SoundDTO uploadSound(@PathParam("entityKey") SoundEntityKey entityKey, InputStream audio);

	/**
	 * Accepts any content type and declares no body parameter. receiveCallsOnMobile is a primitive
	 * boolean that becomes false when the parameter is omitted.
	 */
	@Path("/record/{entityKey}")
	@POST
	@Consumes("*/*")
	SoundDTO recordSound(@PathParam("entityKey") SoundEntityKey entityKey,
			@QueryParam("receiveCallsOnMobile") @DefaultValue("false") boolean receiveCallsOnMobile);
}
