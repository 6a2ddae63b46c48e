/*
 * Declares JAX-RS calls for OpenID sign-in under /socialintegration, exchanging plain text. One
 * fetches an app registration for a username; the other starts an external sign-in for a sync
 * source.
 */
package se.valtatix.android.otg.api

import javax.ws.rs.Consumes
import javax.ws.rs.GET
import javax.ws.rs.POST
import javax.ws.rs.Path
import javax.ws.rs.PathParam
import javax.ws.rs.Produces
import javax.ws.rs.QueryParam
import se.valtatix.api.internal.dto.socialintegration.SyncSource

@Path("/socialintegration")
@Produces("text/plain;charset=utf-8")
interface CustomSocialIntegrationResource {
    @GET
    @Path("/signin/openid/appregistration/{username}")
    fun getAppRegistration(@PathParam("username") username: String?): String

    @POST
    @Path("/signin/openid/{syncSource}")
    @Consumes("text/plain")
    @Produces("text/plain")
    fun startExternalSignIn(@PathParam("syncSource") syncSource: SyncSource?,
                            @QueryParam("id") id: String?, addDto: String?): String
}
