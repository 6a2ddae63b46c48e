/*
 * Declares one JAX-RS route, GET /countries, returning the country list as JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.CountryDTO;

/**
 * Resource:
 * Countries.
 * 
 */
@Path("/countries")
public interface CountriesResource {

	@GET
    @Produces({"application/json;charset=utf-8"})
	List<CountryDTO> getAllCountries();
}
