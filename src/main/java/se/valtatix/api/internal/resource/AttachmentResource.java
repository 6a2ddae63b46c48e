package se.valtatix.api.internal.resource;

import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.AttachmentDTO;

/**
 * The file is read as a raw octet stream; fileEnding is its extension, e.g. "jpg".
 */
@Path("/attachments")
@Produces("application/json;charset=utf-8")
public interface AttachmentResource {

	@POST
	@Path("/{fileEnding}")
	@Consumes("application/octet-stream")
	AttachmentDTO uploadAttachment(@PathParam("fileEnding") String fileEnding, InputStream attachment);
}
