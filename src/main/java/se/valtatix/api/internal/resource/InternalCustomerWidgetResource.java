/*
 * Declares the /customerwidget endpoints for creating, updating, deleting and listing customer
 * widgets, a simple widget built from query parameters, deprecated channel calls, an information
 * email and PBX accounts. Create uses PUT and update uses POST on the same root path, both with
 * the full widget as a JSON body. Responses are UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.ChannelDTO;
import se.valtatix.api.internal.dto.InternalCustomerWidgetDTO;
import se.valtatix.api.internal.dto.PbxAccountsDTO;
import se.valtatix.api.internal.dto.WidgetEmailInformationDTO;
import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.CustomerWidgetEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;

@Produces("application/json;charset=utf-8")
@Path("/customerwidget")
public interface InternalCustomerWidgetResource {

	@PUT
	@Consumes("application/json;charset=utf-8")
	InternalCustomerWidgetDTO createCustomerWidget(InternalCustomerWidgetDTO customerWidgetDTO);

	@POST
	@Consumes("application/json;charset=utf-8")
	InternalCustomerWidgetDTO updateCustomerWidget(InternalCustomerWidgetDTO customerWidgetDTO);

	@DELETE
	@Path("/{customerWidgetEntityKey}")
	void deleteCustomerWidget(@PathParam("customerWidgetEntityKey") CustomerWidgetEntityKey customerWidgetEntityKey);

	@GET
	List<InternalCustomerWidgetDTO> listCustomerWidgets();

	@GET
	@Path("/simple")
	InternalCustomerWidgetDTO getSimpleCustomerWidget();

	/**
	 * The baseColor query parameter binds to the argument named base; each of the three has no
	 * default and is null when omitted, and no body is read.
	 */
	@PUT
	@Path("/simple")
	InternalCustomerWidgetDTO createSimpleCustomerWidget(@QueryParam("webSiteUrl") String webSiteUrl, @QueryParam("baseColor") String base, @QueryParam("language") String language);

	@Deprecated
	@GET
	@Path("/channels")
	List<ChannelDTO> getChannels();

	/**
	 * The widget key comes from the path and the ChannelDTO from the JSON body.
	 */
	@Deprecated
	@PUT
	@Path("/channel/{customerWidgetEntityKey}")
	@Consumes("application/json;charset=utf-8")
	ChannelDTO createChannel(@PathParam("customerWidgetEntityKey") CustomerWidgetEntityKey customerWidgetEntityKey, ChannelDTO channelDTO);

	/**
	 * The extra members segment keeps this path apart from /channel/{customerWidgetEntityKey}
	 * above.
	 */
	@Deprecated
	@PUT
	@Path("/channel/{channelEntityKey}/members")
	@Consumes("application/json;charset=utf-8")
	/**
	 * This endpoint adds a list of extension entity keys to a channel
	 */
	ChannelDTO addChannelMembers(@PathParam("channelEntityKey") ChannelEntityKey channelEntityKey, List<ExtensionEntityKey> extensionEntityKeys);

	@POST
	@Consumes("application/json;charset=utf-8")
	@Path("/email/information")
	void sendInformationEmail(WidgetEmailInformationDTO emailInformationDTO);

	@GET
	@Path("/pbxaccounts")
	PbxAccountsDTO getPbxAccounts();

}
