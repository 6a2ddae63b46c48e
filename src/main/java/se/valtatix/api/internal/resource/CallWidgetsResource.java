/*
 * JAX-RS resource at /callwidgets whose single GET returns every call widget as a UTF-8 JSON list.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.CallWidgetDTO;

@Path("/callwidgets")
@Produces("application/json;charset=utf-8")
public interface CallWidgetsResource {

	@GET
	List<CallWidgetDTO> getCallWidgets();
}
