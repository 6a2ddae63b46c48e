/*
 * JAX-RS contract under /pbxmoderefer that returns refer lists as UTF-8 JSON. A list is either for
 * a named mode, filtered by extension keys, or one of the fixed selectable lists per category.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.pbxtable.PbxModeReferDTO;
import se.valtatix.api.internal.v2.RequestParams.ExtensionList;

@Path("/pbxmoderefer")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface PbxModeRefersResource {

	/**
	 * keys is an ExtensionList built from a single query value, so its text must be something that
	 * type can parse; with no keys parameter it binds null.
	 */
	@GET
	@Path("/{name}")
	List<PbxModeReferDTO> listRefers(@PathParam("name") String name, @QueryParam("keys") ExtensionList keys);

	/**
	 * Literal /selectable paths outrank the /{name} template, so a mode named selectable cannot be
	 * reached through listRefers.
	 */
	@GET
	@Path("/selectable/ivr")
	List<PbxModeReferDTO> listSelectableIvrRefers();

	@GET
	@Path("/selectable/pbx")
	List<PbxModeReferDTO> listSelectablePbxRefers();

	@GET
	@Path("/selectable/queue")
	List<PbxModeReferDTO> listSelectableQueueRefers();

	@GET
	@Path("/selectable")
	List<PbxModeReferDTO> listSelectableRefers();

	@GET
	@Path("/selectable/sound")
	List<PbxModeReferDTO> listSelectableSoundRefers();

	@GET
	@Path("/selectable/user")
	List<PbxModeReferDTO> listSelectableUserRefers();

	@GET
	@Path("/selectable/voicemail")
	List<PbxModeReferDTO> listSelectableVoicemailRefers();
}
