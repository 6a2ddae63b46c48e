/*
 * Declares the JAX-RS endpoints under /v2/webhooks, and every one of them produces UTF-8 JSON. The
 * paths under /template create, read, list, update and delete webhook definitions. POST and DELETE
 * on /{webhookId} assign a webhook to the account or unassign it. The JAX-RS runtime converts the
 * path segment into a WebhookEntityKey before each method is called.
 */
package se.valtatix.api.internal.v2.webhooks;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.links.PaginationDTO;
import se.valtatix.api.internal.entity.WebhookEntityKey;

@Path("/v2/webhooks")
@Produces("application/json;charset=utf-8")
public interface WebhookResource {

	@POST
	@Path("/{webhookId}")
	WebhookDTO assignToAccount(@PathParam("webhookId") WebhookEntityKey webhookId);

	@POST
	@Path("/template")
	@Consumes("application/json;charset=utf-8")
	WebhookDTO createWebhook(WebhookDTO webhookDto);

	@DELETE
	@Path("/template/{webhookId}")
	WebhookDTO deleteWebhook(@PathParam("webhookId") WebhookEntityKey webhookId);

	@GET
	@Path("/template/{webhookId}")
	WebhookDTO getWebhook(@PathParam("webhookId") WebhookEntityKey webhookId);

	@GET
	@Path("/template")
	PaginationDTO<WebhookDTO> getWebhooks();

	@DELETE
	@Path("/{webhookId}")
	WebhookDTO unassignFromAccount(@PathParam("webhookId") WebhookEntityKey webhookId);

	/**
	 * The webhook is read from the body and the id from the path. This interface declares no check
	 * that the two agree.
	 */
	@PUT
	@Path("/template/{webhookId}")
	@Consumes("application/json;charset=utf-8")
	WebhookDTO updateWebhook(WebhookDTO webhookDto, @PathParam("webhookId") WebhookEntityKey webhookId);
}
