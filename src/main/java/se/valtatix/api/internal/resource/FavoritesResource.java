/*
 * JAX-RS contract for favorites: list them, create one from a JSON body, or delete one by the key
 * in its path, with every response as UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.FavoriteDTO;
import se.valtatix.api.internal.entity.FavoriteEntityKey;
import se.valtatix.api.internal.util.EntityFilter;
import se.valtatix.api.internal.util.RequestConfig;

@Path("/favorites")
@Produces("application/json;charset=utf-8")
public interface FavoritesResource {

	/**
	 * Both query parameters are optional. Include defaults to an empty string and filter to
	 * "none", and JAX-RS turns each text into a RequestConfig or an EntityFilter through that
	 * type's string conversion.
	 */
	@GET
	List<FavoriteDTO> getFavorites(@QueryParam("include") @DefaultValue("") RequestConfig include,
			@QueryParam("filter") @DefaultValue("none") EntityFilter filter);

	/**
	 * Returns a FavoriteDTO after the create.
	 */
	@POST
	@Consumes("application/json;charset=utf-8")
	FavoriteDTO createFavorite(FavoriteDTO favorite);

	@DELETE
	@Path("/{entityKey}")
	void deleteFavorite(@PathParam("entityKey") FavoriteEntityKey entityKey);
}
