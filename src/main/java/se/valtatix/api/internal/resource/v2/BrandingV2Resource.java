package se.valtatix.api.internal.resource.v2;

import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import se.valtatix.api.internal.v2.branding.BrandingLogoType;
import se.valtatix.api.internal.v2.branding.BrandingLogoV2DTO;
import se.valtatix.api.internal.v2.branding.BrandingV2DTO;
import se.valtatix.api.internal.v2.branding.ColorThemeV2DTO;

/**
 * Paths without a domain act on the brand and domain of the current login, and each "/{domain}"
 * twin takes the domain explicitly. Under JAX-RS matching, literal segments beat templates, so
 * "/logo", "/theme" and "/image/..." win over "/{domain}" and its sub-paths.
 */
@Path("/v2/branding")
@Produces("application/json;charset=utf-8")
public interface BrandingV2Resource {

    /**
     * Returns all settings of the branding that will affect
     * the userinterface
     *
     * @return
     */
    @GET
    BrandingV2DTO getBranding();

    /**
     * Gets the raw image data for a specific brand and domain that is currently logged in, specifying the type.
     *
     * @param brandingLogoType
     * @return
     */
    @GET
    @Path(value = "/image/{logoType}")
    Response getBrandingLogo(@PathParam("logoType") final BrandingLogoType brandingLogoType);

    /**
     * Gets the raw image data for a specific brand and specified domain, specifying the type.
     *
     * @param domain
     * @param brandingLogoType
     * @return
     */
    @GET
    @Path(value = "/{domain}/image/{logoType}")
    Response getBrandingLogoForDomain(@PathParam("domain") final String domain, @PathParam("logoType") final BrandingLogoType brandingLogoType);

    /**
     * Gets the hashed urls where branding images are stored for this brand and domain
     *
     * Will not return null
     *
     *
     * @return
     */
    @GET
    @Path(value = "/logo")
    Map<String, BrandingLogoV2DTO> getBrandingLogoUrls();

    /**
     * Gets the hashed urls where branding images are stored for a specific brand and domain
     *
     * Will not return null
     *
     * @return
     */
    @GET
    @Path(value = "/{domain}/logo")
    Map<String, BrandingLogoV2DTO> getBrandingLogoUrlsForDomain(@PathParam("domain") final String domain);
    

    /**
     * Returns the theme settings for updating the theme.
     * This is used so we don't have to do the needless work of getting i18n and image info that is not used in theme
     *
     *
     * @return
     */
    @GET
    @Path(value = "/theme")
    ColorThemeV2DTO getBrandingTheme();

    /**
     * Same result as getBranding but for the given domain. The template matches one path segment
     * only, so a domain named "logo" or "theme" reaches the literal endpoints instead.
     */
    @GET
    @Path(value = "/{domain}")
    BrandingV2DTO getDomainBranding(@PathParam("domain") final String domain);

    /**
     * Returns the theme settings for updating the theme for a specific brand and domain.
     * This is used so we don't have to do the needless work of getting i18n and image info that is not used in theme
     *
     *
     * @return
     */
    @GET
    @Path(value = "/{domain}/theme")
    ColorThemeV2DTO getDomainBrandingTheme(@PathParam("domain") final String domain);
}
