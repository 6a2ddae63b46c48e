package se.valtatix.api.internal.resource.v2;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.UpdateDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.v2.RequestParams.ExtensionList;
import se.valtatix.api.internal.v2.webhooks.ExtensionWebhookSubscribersDTO;
import se.valtatix.api.internal.v2.webhooks.WebhookSubscriberDTO;

/**
 * create (POST) and remove (PUT) share the root path and the same body type, so only the HTTP
 * method decides whether subscribers are added or deleted. For removal the subscriber ids must be
 * set. The literal "/templates" is a separate GET from the root list.
 */
@Path("/v2/webhooksubscribers")
@Produces("application/json;charset=utf-8")
public interface WebhookSubscribersResource {
    /**
     * Mass create of webhook messages.
     *
     * Use this to create one or multiple new WebHookSubscribers for one or more extensions.
     *
     * @param webHookSubscribers
     */
    @POST
    void create(UpdateDTO<WebhookSubscriberDTO, ExtensionEntityKey> webHookSubscribers);

    /**
     * Returns el default messages that combined will
     * create a new and empty WebhookSubscriberDTO
     *
     *
     * @return
     */
    @GET
    @Path(value = "/templates")
    List<WebhookSubscriberDTO> getWebhookSubscriberTemplates();

    /**
     * Returns all webhook and extension id for all extensions given
     *
     * @param extensions
     * @return
     */
    @GET
    List<ExtensionWebhookSubscribersDTO> list(@QueryParam("extensions") ExtensionList extensions);

    /**
     * Mass remove of webhook messages.
     *
     * Use this to remove one or multiple WebHookSubscribers for one or more extensions.
     * You need to specify the id of the webhooks to be deleted
     *
     * @param webHookSubscribers
     * 
     */
    @PUT
    void remove(UpdateDTO<WebhookSubscriberDTO, ExtensionEntityKey> webHookSubscribers);
}
