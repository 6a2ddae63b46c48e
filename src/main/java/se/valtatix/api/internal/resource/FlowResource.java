/*
 * Declares the JAX-RS contract under /flow for flow users, PBX accounts, licenses, reserved and
 * redirected numbers and invites; an implementing class supplies the behaviour, and the runtime
 * dispatches each request by HTTP method and path. Several paths are told apart only by method,
 * e.g. /bulk takes POST to create users and DELETE to remove licenses. Literal segments such as
 * /pbx/license and /accounts/reserved win over templated siblings at the same depth. All responses
 * are UTF-8 JSON.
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

import se.valtatix.api.internal.dto.FlowAccountDTO;
import se.valtatix.api.internal.dto.FlowChangeDTO;
import se.valtatix.api.internal.dto.FlowLicenseDTO;
import se.valtatix.api.internal.dto.NumberDTO;
import se.valtatix.api.internal.dto.PbxLicenseProductDTO;
import se.valtatix.api.internal.dto.PhoneNumberDTO;
import se.valtatix.api.internal.dto.RedirectedNumberDTO;
import se.valtatix.api.internal.dto.ReservedNumberDTO;
import se.valtatix.api.internal.dto.UserInviteDTO;
import se.valtatix.api.internal.entity.CountryEntityKey;
import se.valtatix.api.internal.entity.FlowAccountEntityKey;
import se.valtatix.api.internal.entity.InvoicePlaceEntityKey;
import se.valtatix.api.internal.entity.RedirectedNumberEntityKey;
import se.valtatix.api.internal.entity.ReservedNumberEntityKey;
import se.valtatix.api.internal.util.RequestConfig;
import se.valtatix.api.internal.v2.common.time.ISO8601Date;

@Produces("application/json;charset=utf-8")
@Path("/flow")
public interface FlowResource {

	/**
	 * PUT on the bare /flow path creates one user from the invite body; POST /bulk below takes a
	 * list of invites and returns a list of accounts.
	 */
	@PUT
	@Consumes("application/json;charset=utf-8")
	FlowAccountDTO createFlowUser(UserInviteDTO userInviteDTO);

	@POST
	@Path("/bulk")
	@Consumes("application/json;charset=utf-8")
	List<FlowAccountDTO> createFlowUsers(List<UserInviteDTO> userInviteDTOs);

	/**
	 * This DELETE reads the account from a JSON request body, so a request with another
	 * Content-Type is rejected with 415, while the other deletes take a key in the path.
	 */
	@DELETE
	@Consumes("application/json;charset=utf-8")
	void deleteFlowUser(FlowAccountDTO flowAccountDTO);

	@DELETE
	@Path("/accounts/responsefree/{flowAccountEntityKey}")
	void markUserAsDeleted(@PathParam("flowAccountEntityKey") FlowAccountEntityKey flowAccountEntityKey);

	@PUT
	@Path("/{flowAccountEntityKey}/inactivate")
	void inactivateAndHideUser(@PathParam("flowAccountEntityKey") FlowAccountEntityKey flowAccountEntityKey); 

	/**
	 * When countryEntityKey is absent, JAX-RS passes the default "" through CountryEntityKey's
	 * string conversion instead of giving null, so that type decides what an empty key means;
	 * include on getPbxAccounts works the same way.
	 */
	@GET
	@Path("/licenses")
	List<FlowLicenseDTO> getFlowLicenses(@DefaultValue("") @QueryParam("countryEntityKey") CountryEntityKey countryEntityKey);

	@GET
	@Path("/pbx")
	List<FlowAccountDTO> getPbxAccounts(@DefaultValue("") @QueryParam("include") RequestConfig includes);

	/**
	 * The segment is converted to FlowAccountDTOType through the enum's string conversion, and a
	 * segment that fails conversion gives 404; invoiceplace has no default and is null when
	 * omitted.
	 */
	@POST
	@Path("/pbx/{flowAccountDTOType}")
	@Consumes("application/json;charset=utf-8")
	FlowAccountDTO createPBXAccount(@PathParam("flowAccountDTOType") FlowAccountDTO.FlowAccountDTOType flowAccountDTOType, @QueryParam("invoiceplace") InvoicePlaceEntityKey invoicePlaceEntityKey, ReservedNumberDTO reservedNumberDTO);
	
	@Consumes({"*/*"})
	@DELETE
	@Path("/pbx/{flowAccountEntityKey}")
	ReservedNumberDTO removePBXAccount(@PathParam("flowAccountEntityKey") FlowAccountEntityKey flowAccountEntityKey);

	/**
	 * DELETE /flow/accounts/reserved goes to cancelReservedAccounts, because literal segments are
	 * matched before this template.
	 */
	@DELETE
	@Path("/accounts/{flowAccountEntityKey}")
	FlowChangeDTO removeLicense(@PathParam("flowAccountEntityKey") FlowAccountEntityKey flowAccountEntityKey);

	@DELETE
	@Path("/bulk")
	@Consumes("application/json;charset=utf-8")
	List<FlowChangeDTO> removeLicenses(List<FlowAccountEntityKey> flowAccountEntityKeys);

	@POST
	@Path("/{flowAccountEntityKey}/schedule/delete")
	@Consumes("application/json;charset=utf-8")
	void scheduleDeleteAccount(@PathParam("flowAccountEntityKey") FlowAccountEntityKey flowAccountEntityKey, ISO8601Date date);

	@DELETE
	@Path("/accounts/reserved")
	@Consumes("application/json;charset=utf-8")
	void cancelReservedAccounts(List<ReservedNumberDTO> reservedNumbers);
	
	@GET
	@Path("/accounts/reserved")
	List<ReservedNumberDTO> getReservedAccounts();

	/**
	 * The regex admits only mobile or landline in this segment; any other value matches no method
	 * and yields 404.
	 */
	@GET
	@Path("/accounts/reserved/{reservedNumberType: (mobile|landline)}")
	List<ReservedNumberDTO> getReservedAccountsByType(@PathParam("reservedNumberType") ReservedNumberDTO.ReservedNumberType reservedNumberType);

	/**
	 * The literal all segment adds a level, so these paths never collide with the single-segment
	 * one above.
	 */
	@GET
	@Path("/accounts/reserved/all/{reservedNumberType: (mobile|landline)}")
	List<ReservedNumberDTO> getAllReservedAccountsByType(@PathParam("reservedNumberType") ReservedNumberDTO.ReservedNumberType reservedNumberType);

	@GET
	@Path("/nontechnicalanumbers")
	List<PhoneNumberDTO> getNonTechnicalAnumbers();

	@GET
	@Path("/pbx/license")
	PbxLicenseProductDTO getCurrentPbxLicense();

	/**
	 * resetPassword has no default and is null when the query parameter is missing.
	 */
	@POST
	@Path("/invite/sms/{flowAccountEntityKey}")
	void sendSMSInvite(@PathParam("flowAccountEntityKey") FlowAccountEntityKey flowAccountEntityKey, @QueryParam("resetPassword") Boolean resetPassword);

	@POST
	@Path("/invite/email/{flowAccountEntityKey}")
	void sendEmailInvite(@PathParam("flowAccountEntityKey") FlowAccountEntityKey flowAccountEntityKey, @QueryParam("resetPassword") Boolean resetPassword);
	
	/**
	 * POST reads this segment as a ReservedNumberEntityKey, while PUT and DELETE on the same path
	 * read it as a RedirectedNumberEntityKey.
	 */
	@POST
	@Path("/accounts/redirectedNumber/{reservedNumberEntityKey}")
	@Consumes("application/json;charset=utf-8")
	RedirectedNumberDTO createRedirectedNumber(@PathParam("reservedNumberEntityKey") ReservedNumberEntityKey reservedNumberEntityKey, NumberDTO redirectedNumber);
	
	@DELETE
	@Path("/accounts/redirectedNumber/{redirectedNumberEntityKey}")
	ReservedNumberDTO clearRedirectedNumber(@PathParam("redirectedNumberEntityKey") RedirectedNumberEntityKey redirectedNumberEntityKey);

	@PUT
	@Path("/accounts/redirectedNumber/{redirectedNumberEntityKey}")
	@Consumes("application/json;charset=utf-8")
	RedirectedNumberDTO updateRedirectedNumber(@PathParam("redirectedNumberEntityKey") RedirectedNumberEntityKey redirectedNumberEntityKey, NumberDTO redirectedNumber);

	@GET
	@Path("/accounts/redirectedNumber")
	List<RedirectedNumberDTO> getRedirectedNumbers();
}
