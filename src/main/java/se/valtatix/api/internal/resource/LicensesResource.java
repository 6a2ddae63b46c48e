/*
 * Declares the /licenses endpoints for reading licenses and their metadata, descriptions and
 * upgradable extensions, and for upgrading, binding, cancelling and purchasing licenses per
 * country. Most write calls take a CountryEntityKey in the first path segment, with product keys
 * or license key lists beside it. Literal paths such as /simple, /scheduled and /descriptions are
 * matched before /{licenseEntityKey}, so those words never reach getLicense. Responses are UTF-8
 * JSON.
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

import se.valtatix.api.internal.dto.AccountOrderDTO;
import se.valtatix.api.internal.dto.ExtensionDTO;
import se.valtatix.api.internal.dto.LicenseDTO;
import se.valtatix.api.internal.dto.LicenseDescriptionsDTO;
import se.valtatix.api.internal.dto.LicenseMetadataDTO;
import se.valtatix.api.internal.dto.LicenseSimpleDTO;
import se.valtatix.api.internal.dto.LicenseUpgradeDTO;
import se.valtatix.api.internal.entity.CountryEntityKey;
import se.valtatix.api.internal.entity.LicenseEntityKey;
import se.valtatix.api.internal.entity.ProductEntityKey;

@Produces("application/json;charset=utf-8")
@Path("/licenses")
public interface LicensesResource {

	@GET
	@Produces("application/json;charset=utf-8")
	List<LicenseDTO> getLicenses();

	@GET
	@Path("/simple")
	List<LicenseSimpleDTO> getSimpleLicenses();

	@GET
	@Path("/scheduled")
	@Produces("application/json;charset=utf-8")
	List<LicenseDTO> getScheduledLicenses();

	@GET
	@Path("/metadata/{countryEntityKey}")
	@Produces("application/json;charset=utf-8")
	LicenseMetadataDTO getLicensesMetadata(@PathParam("countryEntityKey") CountryEntityKey countryEntityKey);

	@GET
	@Path("/descriptions")
	@Produces("application/json;charset=utf-8")
	LicenseDescriptionsDTO getLicenseDescriptions();

	/**
	 * The licenseName segment binds to licenseShortName as a plain string.
	 */
	@GET
	@Path("/cancelable/{countryEntityKey}/{licenseName}")
	@Produces("application/json;charset=utf-8")
	LicenseDTO getFirstCancelableLicense(@PathParam("countryEntityKey") CountryEntityKey countryEntityKey, @PathParam("licenseName") String licenseShortName);

	/**
	 * This GET has one more segment than PUT /{countryEntityKey}/upgrade below, so the two paths
	 * never collide.
	 */
	@GET
	@Path("/{countryEntityKey}/upgrade/extensions")
	@Produces("application/json;charset=utf-8")
	List<ExtensionDTO> getUpgradableExtensions(@PathParam("countryEntityKey") CountryEntityKey countryEntityKey);

	@GET
	@Path("/{licenseEntityKey}")
	@Produces("application/json;charset=utf-8")
	LicenseDTO getLicense(@PathParam("licenseEntityKey") LicenseEntityKey licenseEntityKey);

	@PUT
	@Path("/{countryEntityKey}/upgrade")
	@Consumes("application/json;charset=utf-8")
	void upgrade(@PathParam("countryEntityKey") CountryEntityKey countryEntityKey, LicenseUpgradeDTO licenseUpgradeDTO);

	/**
	 * PUT on the bare /licenses path takes a list of account orders, whereas the country-scoped
	 * upgrade above uses PUT on /{countryEntityKey}/upgrade.
	 */
	@PUT
	@Consumes("application/json;charset=utf-8")
	void upgradeFreeLicenses(List<AccountOrderDTO> accountOrderDTOs);

	@PUT
	@Path("/{countryEntityKey}/{productEntityKey}/bind")
	@Consumes("application/json;charset=utf-8")
	void bindLicenses(@PathParam("countryEntityKey") CountryEntityKey countryEntityKey, @PathParam("productEntityKey") ProductEntityKey productEntityKey, List<LicenseEntityKey> licenseEntityKeys);

	/**
	 * This DELETE reads the license keys to cancel from a JSON body, so it needs an
	 * application/json Content-Type.
	 */
	@DELETE
	@Path("/{countryEntityKey}")
	@Consumes("application/json;charset=utf-8")
	void cancelLicenses(@PathParam("countryEntityKey") CountryEntityKey countryEntityKey, List<LicenseEntityKey> licenseEntityKeys);

	/**
	 * quantity defaults to 1 when the query parameter is absent, e.g. a POST without ?quantity
	 * gets 1 and one with ?quantity=3 gets 3; a value that cannot convert to Integer makes JAX-RS
	 * answer 404.
	 */
	@POST
	@Path("/{countryEntityKey}/{productEntityKey}")
	@Consumes("application/json;charset=utf-8")
	void purchaseLicenses(@PathParam("countryEntityKey") CountryEntityKey countryEntityKey, @PathParam("productEntityKey") ProductEntityKey productEntityKey, @QueryParam("quantity") @DefaultValue("1") Integer quantity);
}
