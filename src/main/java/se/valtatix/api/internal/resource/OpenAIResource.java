/*
 * JAX-RS contract under /openai with three POST endpoints that each take and return the same
 * completion DTO as UTF-8 JSON. One DTO type therefore carries both the request and the result,
 * and the endpoints differ only by path.
 */
package se.valtatix.api.internal.resource;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.OpenAICompletionDTO;

@Path("/openai")
public interface OpenAIResource {

	@POST
	@Path("/completion")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OpenAICompletionDTO generateCompletion(OpenAICompletionDTO completion);

	/**
	 * Summary and tags reuse the completion DTO for input and output, so clients build the same
	 * JSON shape for all three calls.
	 */
	@POST
	@Path("/summary")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OpenAICompletionDTO getSummary(OpenAICompletionDTO input);

	@POST
	@Path("/tags")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	OpenAICompletionDTO getTags(OpenAICompletionDTO input);
}
