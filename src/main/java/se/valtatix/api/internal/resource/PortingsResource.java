/*
 * JAX-RS contract under /portings for area codes, free numbers, existing and suggested portings,
 * and operator checks on one number or a batch. Responses use UTF-8 JSON.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.AreaCodeDTO;
import se.valtatix.api.internal.dto.NumberDTO;
import se.valtatix.api.internal.dto.PhoneNumberDTO;
import se.valtatix.api.internal.dto.PortingDTO;
import se.valtatix.api.internal.dto.ReservedNumberDTO;

@Path("/portings")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface PortingsResource {

	@GET
	@Path("/areaCode")
	List<AreaCodeDTO> getAvailableAreaCodes();

	/**
	 * Path regexes limit series to 1, 10 or 100 and the type segment to mobile, landline or all,
	 * so other values match no method and JAX-RS answers 404. For example, /numbers/08/10/mobile
	 * binds series 10.
	 */
	@GET
	@Path("/numbers/{areaCode}/{series: (1|10|100)}/{reservedNumberType: (mobile|landline|all)}")
	List<PortingDTO> getFreeNumbers(@PathParam("areaCode") String areaCode, @PathParam("series") int series, @PathParam("reservedNumberType") ReservedNumberDTO.ReservedNumberType numberType);

	/**
	 * Two free segments let this match any two-segment GET, but the literal /areaCode/retailer
	 * path outranks it, so that route is never read as a number check.
	 */
	@GET
	@Path("/{areaCode}/{number}")
	String getOperatorCheck(@PathParam("areaCode") String areaCode, @PathParam("number") String number);

	/**
	 * The batch check takes and returns a JSON list of number DTOs, unlike the single check above,
	 * which uses path segments.
	 */
	@POST
	@Path("/operatorCheck")
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	List<NumberDTO> getOperatorsCheck(List<NumberDTO> numbers);

	@GET
	List<PortingDTO> getPortings();

	@GET
	@Path("/areaCode/retailer")
	List<AreaCodeDTO> getRetailerAreaCodes();

	@GET
	@Path("/suggestedPortings")
	List<PhoneNumberDTO> getSuggestedPortingNumbers();
}
