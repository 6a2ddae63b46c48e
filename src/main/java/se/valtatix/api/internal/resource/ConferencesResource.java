package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.ConferenceDTO;
import se.valtatix.api.internal.dto.ConferenceNumberDTO;
import se.valtatix.api.internal.entity.ChatSessionEntityKey;
import se.valtatix.api.internal.entity.ConferenceEntityKey;
import se.valtatix.api.internal.util.RequestConfig;

/**
 * Literal sub-paths such as "/meetingcode", "/chatsession" and "/conferencenumbers" outrank
 * "/{entityKey}" when requests are matched.
 */
@Path("/conferences")
@Produces({"application/json;charset=utf-8"})
public interface ConferencesResource {

	// include is optional.
	@GET
	public List<ConferenceDTO> getConferences(
			@DefaultValue("") @QueryParam("include") RequestConfig includes);

	// The path key is a ConferenceEntityKey, whereas the "/chatsession" routes reuse the name
	// "entityKey" for a chat session key.
	@GET
	@Path("/{entityKey}")
	public ConferenceDTO getConference(
			@PathParam("entityKey") ConferenceEntityKey key,
			@DefaultValue("") @QueryParam("include") RequestConfig includes);

	// Meeting codes are taken as plain strings, not entity keys.
	@GET
	@Path("/meetingcode/{meetingCode}")
	public ConferenceDTO getMeetingCodeConference(
			@PathParam("meetingCode") String meetingCode,
			@DefaultValue("") @QueryParam("include") RequestConfig includes);

	/**
	 * Endpoint intended for external services to get the Conference object for the given meeting code.
	 *
	 * @param meetingCode - String representation of desired meeting code for lookup
	 * @return - ConferenceDTO representation of the meeting code
	 */
	@GET
	@Path("/meetingcode/external/{meetingCode}")
	public ConferenceDTO getMeetingCodeConferenceExternal(
			@PathParam("meetingCode") String meetingCode);


	// Only the "/chatsession" prefix separates this from getConference. The same parameter name is
	// converted to a different key type.
	@GET
	@Path("/chatsession/{entityKey}")
	public ConferenceDTO getChatConference(
	        @PathParam("entityKey") ChatSessionEntityKey chatSessionEntityKey,
	        @DefaultValue("") @QueryParam("include") RequestConfig includes);
	
	// POST updates an existing conference in place and returns the stored result.
	@POST
	@Path("/{entityKey}")
    @Consumes({"application/json;charset=utf-8"})
	public ConferenceDTO updateConference(
			@PathParam("entityKey") ConferenceEntityKey key,
			ConferenceDTO conferenceDto);
	
	// Updates the conference looked up by its chat session rather than by its own key.
	@POST
	@Path("/chatsession/{entityKey}")
    @Consumes({"application/json;charset=utf-8"})
	public ConferenceDTO updateChatConference(
	        @PathParam("entityKey") ChatSessionEntityKey chatSessionEntityKey,
	        ConferenceDTO conferenceDto);
	
	@POST
	@Path("/chatsession/{entityKey}/pin")
    @Consumes({"*/*"})
	public ConferenceDTO generateChatConferencePin(
	        @PathParam("entityKey") ChatSessionEntityKey chatSessionEntityKey,
	        @DefaultValue("") @QueryParam("include") RequestConfig includes);

	/**
	 * Method called from outside to generate a pin for the specified meeting code.
	 *
	 * @param meetingCode - String representation of meeting code
	 * @return ConferenceDTO for the meeting code
	 */
	@POST
	@Path("/meetingcode/external/{meetingCode}/pin")
	public ConferenceDTO generateConferencePinExternal(
			@PathParam("meetingCode") String meetingCode);

	// The literal "/conferencenumbers" outranks "/{entityKey}" for GET.
	@GET
	@Path("/conferencenumbers")
	public List<ConferenceNumberDTO> getConferenceNumbers();

}
