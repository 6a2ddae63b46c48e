/*
 * Declares the JAX-RS contract for voicemail boxes and their messages. Boxes are read, listed and
 * updated as JSON, and settings are read per extension and written through PUT. Each voice message
 * is addressed by its box key plus a string uniqueId, which is used for deletion, WAV download and
 * call actions. Regex path templates keep box lookups and extension lookups apart under the same
 * root.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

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

import se.valtatix.api.internal.dto.CallActionDTO;
import se.valtatix.api.internal.dto.NumberDTO;
import se.valtatix.api.internal.dto.VoicemailDTO;
import se.valtatix.api.internal.dto.VoicemailSettingsDTO;
import se.valtatix.api.internal.entity.CallActionEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.VoicemailEntityKey;
import se.valtatix.api.internal.util.EntityFilter;
import se.valtatix.api.internal.util.RequestConfig;

@Path("/voicemails")
@Produces("application/json;charset=utf-8")
public interface VoicemailsResource {

	/**
	 * The regex matches only segments such as voicemail-123, or voicemail- with no digits, because
	 * \\d* allows zero digits. This keeps this GET apart from getSettings, whose template is
	 * extension-\\d*.
	 */
	@GET
	@Path("/{entityKey: voicemail-\\d*}")
	VoicemailDTO getVoicemail(@PathParam("entityKey") VoicemailEntityKey voicemailEntityKey,
			@QueryParam("include") @DefaultValue("") RequestConfig requestConfig);

	@GET
	List<VoicemailDTO> getVoicemails(@QueryParam("include") @DefaultValue("") RequestConfig requestConfig,
			@QueryParam("filter") @DefaultValue("none") EntityFilter filter);

	@PUT
	@Consumes("application/json;charset=utf-8")
	VoicemailDTO updateVoicemail(VoicemailDTO voicemail);

	@PUT
	@Path("/settings")
	@Consumes("application/json;charset=utf-8")
	void updateSettings(VoicemailSettingsDTO settings);

	@GET
	@Path("/{extensionEntityKey: extension-\\d*}")
	VoicemailSettingsDTO getSettings(@PathParam("extensionEntityKey") ExtensionEntityKey extensionEntityKey);

	@GET
	@Path("/voicemailnumbers")
	List<NumberDTO> getAllVoicemailNumbers();

	/**
	 * Unlike getVoicemail, this {entityKey} template has no regex, so checking the key's format is
	 * left to the conversion into VoicemailEntityKey.
	 */
	@DELETE
	@Path("/{entityKey}/voiceMessages")
	void removeAllVoiceMessages(@PathParam("entityKey") VoicemailEntityKey entityKey);

	@DELETE
	@Path("/{voicemailEntityKey}/voiceMessages/{uniqueId}")
	void removeVoiceMessage(@PathParam("voicemailEntityKey") VoicemailEntityKey voicemailEntityKey, @PathParam("uniqueId") String uniqueId);

	/**
	 * GET and POST on this actions path list and create call actions for one message. The POST
	 * body is a CallActionDTO, and POST also returns a CallActionDTO.
	 */
	@GET
	@Path("/{voicemailEntityKey}/voiceMessages/{uniqueId}/actions")
	List<CallActionDTO> getVoiceMessageActions(@PathParam("voicemailEntityKey") VoicemailEntityKey voicemailEntityKey,
			@PathParam("uniqueId") String uniqueId, @QueryParam("include") @DefaultValue("") RequestConfig requestConfig);

	@POST
	@Path("/{voicemailEntityKey}/voiceMessages/{uniqueId}/actions")
	@Consumes("application/json;charset=utf-8")
	CallActionDTO createVoiceMessageAction(@PathParam("voicemailEntityKey") VoicemailEntityKey voicemailEntityKey,
			@PathParam("uniqueId") String uniqueId, CallActionDTO callActionDTO);

	@DELETE
	@Path("/{voicemailEntityKey}/voiceMessages/{uniqueId}/actions/{callActionEntityKey}")
	void deleteVoiceMessageAction(@PathParam("voicemailEntityKey") VoicemailEntityKey voicemailEntityKey,
			@PathParam("uniqueId") String uniqueId, @PathParam("callActionEntityKey") CallActionEntityKey callActionEntityKey);

	/**
	 * Shares its path with removeVoiceMessage but is selected by GET instead of DELETE, and it
	 * overrides the class-level JSON with WAV audio.
	 */
	@GET
	@Path("/{voicemailEntityKey}/voiceMessages/{uniqueId}")
	@Produces("audio/wav")
	public byte[] getVoiceMessageAudio(@PathParam("voicemailEntityKey") VoicemailEntityKey voicemailEntityKey, @PathParam("uniqueId") String uniqueId);
}
