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

import se.valtatix.api.internal.dto.MassEditExtensionDTO;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.v2.RequestParams.ExtensionList;

/**
 * Resource interface for managing profile templates.
 */
@Path("massedit/templates")
public interface MassEditTemplatesResource {

	/**
	 * Get DTO's for template user list.
	 * @param extensions Keys of the templates in the list.
	 * @return DTO containing the template users lists complete fields.
	 */
	@GET
	@Path("/details")
	@Produces("application/json;charset=utf-8")
	List<MassEditExtensionDTO> listTemplateDetails(
			@QueryParam("extensions")
			ExtensionList extensions
	);

	@POST
	MassEditExtensionDTO createTemplate(MassEditExtensionDTO templateDto);

	/**
	 * This shares the "/{entityKey}" path with the PUT below. The HTTP method alone picks delete
	 * or update.
	 */
	@DELETE
	@Path("/{entityKey}")
	void deleteTemplate(@PathParam("entityKey") ExtensionEntityKey primaryKey);

	/**
	 * Get a single template with all fields.
	 *
	 * @param templateKey Key for template to be fetched.
	 * @return DTO containing the template fields.
	 */
	@GET
	@Path("/{entityKey}/details")
	@Produces("application/json;charset=utf-8")
	MassEditExtensionDTO fetchTemplateDetail(@PathParam("entityKey") ExtensionEntityKey templateKey);

	/**
	 * The template key comes from the path and the new field values from the JSON body.
	 */
	@PUT
	@Path("/{entityKey}")
	@Consumes("application/json;charset=utf-8")
	void updateFromTemplate(
			@PathParam("entityKey") ExtensionEntityKey entityKey,
			MassEditExtensionDTO dto
	);

	/**
	 * Update template name.
	 * @param entityKey Key for template to be updated.
	 * @param newName The new name to apply to the template.
	 * @return DTO for the changed template.
	 */
	@PUT
	@Path("/{entityKey}/name")
	@Consumes("text/plain")
	@Produces("application/json;charset=utf-8")
	MassEditExtensionDTO updateTemplateAccountName(@PathParam("entityKey") ExtensionEntityKey entityKey, String newName);

	/**
	 * Apply template to provided list of extensions.
	 * @param templateEntityKey Key for the template to apply.
	 * @param updateTargetEntityKeys Keys of the extensions to update.
	 */
	@PUT
	@Path("/profiles/{templateEntityKey}")
	@Consumes("application/json;charset=utf-8")
	@Produces("application/json;charset=utf-8")
	List<MassEditExtensionDTO> updateProfilesFromTemplate(
			@PathParam("templateEntityKey") ExtensionEntityKey templateEntityKey,
			List<ExtensionEntityKey> updateTargetEntityKeys);

}
