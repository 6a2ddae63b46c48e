package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.socialintegration.CloudFileDTO;
import se.valtatix.api.internal.dto.socialintegration.SignInResultDTO;
import se.valtatix.api.internal.dto.socialintegration.SocialIntegrationAdminConsentDTO;
import se.valtatix.api.internal.dto.socialintegration.SocialIntegrationSettingsChangeDTO;
import se.valtatix.api.internal.dto.socialintegration.SocialIntegrationSettingsDTO;
import se.valtatix.api.internal.dto.socialintegration.SocialIntegrationSyncTypeDTO;
import se.valtatix.api.internal.dto.socialintegration.SyncSource;
import se.valtatix.api.internal.entity.ChatSessionEntityKey;

@Path("/socialintegration")
public interface SocialIntegrationResource {
	/* SOCIAL INTEGRATION SETTINGS */
	@GET
	@Path("/settings")
	@Produces("application/json;charset=utf-8")
	List<SocialIntegrationSettingsDTO> getSocialIntegrationSettings();

	/**
	 * This is read-only: the interface has no PUT under /customer/settings/presence.
	 */
	@GET
	@Path("/customer/settings/presence")
	@Produces("application/json;charset=utf-8")
	public List<SocialIntegrationSettingsDTO> getPresenceSettings();

	// Used to change sync type for DIRECTORYUSERS
	@PUT
	@Path("/settings")
	@Consumes("application/json;charset=utf-8")
	@Produces("application/json;charset=utf-8")
	@Deprecated // use setSocialIntegrationSettings instead
	List<SocialIntegrationSettingsDTO> legacySetSocialIntegrationSettings(List<SocialIntegrationSettingsDTO> settings);

	/**
	 * It returns the same DTO type as GET /settings, read from the customer-level path. The legacy
	 * PUT above is the one that changes the DIRECTORYUSERS sync type.
	 */
	@GET
	@Path("/customer/settings/directoryusers")
	@Produces("application/json;charset=utf-8")
	List<SocialIntegrationSettingsDTO> getDirectoryUserSocialIntegrationSettings();

	// the body should contain a SocialIntegrationAdminConsentDTO
	@POST
	@Path("/signin/adminconsent/application/{syncSource}")
	@Produces("text/plain")
	@Consumes("application/json;charset=utf-8")
	String signInToAdminConsentApplication(@PathParam("syncSource") SyncSource syncSource,
										   SocialIntegrationAdminConsentDTO adminConsent);

	// the body should contain a SocialIntegrationAdminConsentDTO
	@POST
	@Path("/signin/adminconsent/delegated/{syncSource}")
	@Produces("text/plain")
	@Consumes("application/json;charset=utf-8")
	String signInToAdminConsentDelegated(@PathParam("syncSource") SyncSource syncSource,
						   	  			 SocialIntegrationAdminConsentDTO adminConsent);

	// the body should contain a SocialIntegrationSettingsDTO and use loginHint (but not auth code)
	@POST
	@Path("/authenticate/authcode")
	@Produces("text/plain")
	@Consumes("application/json;charset=utf-8")
	public String createAuthProcessWithAuthCode(SocialIntegrationSettingsDTO settings, @QueryParam("code") String code);

	/**
	 * Signout from external integration
	 *
	 * @param payload Signed JWT FULL-POST from social media
	 * @return boolean notifying success or failure
	 */
	@POST
	@Path("/authenticate/signout")
	@Consumes("text/plain")
	boolean signOut(String payload);

	/**
	 * Signout from external integration using customerkey
	 *
	 * @param customerkey string
	 * @return boolean notifying success or failure
	 */
	@POST
	@Path("/authenticate/customer/signout")
	@Consumes("text/plain")
	boolean signOutWithCustomerKey(String customerkey);

	/**
	 * SIGN IN to remote server
	 * Will start Social Media external sign-in process without login hint, user will have to login.
	 *
	 * @param syncSource integration source
	 * @return String success message with token which can be used in requests to get user data
	 */
	@POST
	@Path("/signin/openid/{syncSource}")
	@Consumes("text/plain")
	@Produces("text/plain")
	String startExternalSignIn(@PathParam("syncSource") SyncSource syncSource, @QueryParam("id") Integer id, String callback);

	/**
	 * VERIFY login information from Microsoft Teams.
	 *
	 * @param tokenString String
	 * @return SignInResultDTO Contains name, email and my21 token
	 */
	@POST
	@Path("/signin/teams/{token}")
	@Produces("application/json;charset=utf-8")
	SignInResultDTO verifyTeamsAuthToken(@PathParam("token") String tokenString);

	/**
	 * SIGN IN to remote server
	 * Will start Social Media external sign-in process with login hint.
	 *
	 * @param callbackUrl where client expects the callback.
	 * @return String success message with token which can be used in requests to get user data
	 */
	@POST
	@Path("/authenticate/signin")
	@Consumes("application/json;charset=utf-8")
	@Produces("text/plain")
	String startSignInProcess(@QueryParam("callbackUrl") String callbackUrl, SocialIntegrationSettingsDTO settings);

	/**
	 * Get signed in user by token, initiated by server to server callback from client
	 *
	 * @param token Signed JWT SIGN-IN from social media
	 * @return SignInResultDTO Contains name, email and my21 token
	 */
	@POST
	@Path("/signin/openid/finalize/{token}")
	@Produces("application/json;charset=utf-8")
	SignInResultDTO finishExternalSignIn(@PathParam("token") String token, @QueryParam("syncSource") SyncSource syncSource);

	@GET
	@Path("/signin/openid/appregistration/{username}")
	Integer getAppRegistration(@PathParam("username") String username);

	/**
	 * It takes one sync source per call from the path, with the sync type as the body. A missing
	 * callbackUrl arrives as null, and the result is a change DTO rather than the settings list
	 * that the legacy PUT returns.
	 */
	@PUT
	@Path("/settings/{syncSource}")
	@Consumes("application/json;charset=utf-8")
	@Produces("application/json;charset=utf-8")
	SocialIntegrationSettingsChangeDTO setSocialIntegrationSettings(
			@PathParam("syncSource") SyncSource syncSource,
			@QueryParam("callbackUrl") String callbackUrl,
			SocialIntegrationSyncTypeDTO syncType);

	/**
	 * GET list containing information about files of the chat session using social media integration
	 *
	 * @param chatSessionEntityKey Chat Session Entity Key
	 * @param iconSize to indicate response dimensions
	 * @param thumbnailSize to indicate thumbnail dimensions
	 * @return List containing thumbnails and their hosted urls
	 */
	@GET
	@Path("/cloudfiles/{chatSessionEntityKey}")
	@Produces("application/json;charset=utf-8")
	List<CloudFileDTO> getCloudFilesForChatSession(@PathParam("chatSessionEntityKey") ChatSessionEntityKey chatSessionEntityKey,
												   @QueryParam("iconSize") String iconSize, @QueryParam("thumbnailSize") String thumbnailSize);
}
