/*
 * Declares the /invoice endpoints: JSON invoice lists, and byte-array downloads of invoice
 * specifications, accounting specifications and invoice PDFs. Method-level @Produces overrides the
 * class-level JSON type, so those calls return raw xlsx or PDF bytes with the matching
 * Content-Type. Future specifications are keyed by an invoice place, or by no key on the
 * noinvoiceplace paths, while the other downloads are keyed by an invoice.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import se.valtatix.api.internal.dto.InvoiceDTO;
import se.valtatix.api.internal.entity.InvoiceEntityKey;
import se.valtatix.api.internal.entity.InvoicePlaceEntityKey;

@Produces("application/json;charset=utf-8")
@Path("/invoice")
public interface InvoiceResource {

	@GET
	List<InvoiceDTO> getInvoices();

	/**
	 * The trailing future segment is what separates this invoice-place-keyed path from
	 * /{invoiceEntityKey}/file/xlsx/spec below, since both start with a templated segment.
	 */
	@GET
	@Path("/{invoicePlaceEntityKey}/file/xlsx/spec/future")
	@Produces("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
	byte[] getFutureInvoiceXlsxSpec(@PathParam("invoicePlaceEntityKey") InvoicePlaceEntityKey invoicePlaceEntityKey);

	/**
	 * Starting with the literal file segment and running to six segments, this path cannot match
	 * any of the templated ones.
	 */
	@GET
	@Path("/file/xlsx/spec/future/noinvoiceplace")
	@Produces("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
	byte[] getFutureInvoiceXlsxSpecWithoutInvoicePlace();

	@GET
	@Path("/{invoicePlaceEntityKey}/file/pdf/spec/future")
	@Produces("application/pdf")
	byte[] getFutureInvoicePdfSpec(@PathParam("invoicePlaceEntityKey") InvoicePlaceEntityKey invoicePlaceEntityKey);

	@GET
	@Path("/file/pdf/spec/future/noinvoiceplace")
	@Produces("application/pdf")
	byte[] getFutureInvoicePdfSpecWithoutInvoicePlace();

	@GET
	@Path("/{invoiceEntityKey}/file/xlsx/spec")
	@Produces("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
	byte[] getInvoiceXlsxSpec(@PathParam("invoiceEntityKey") InvoiceEntityKey invoiceEntityKey);

	@GET
	@Path("/{invoiceEntityKey}/file/xlsx/accounting/spec")
	@Produces("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
	byte[] getAccountingXlsxSpec(@PathParam("invoiceEntityKey") InvoiceEntityKey invoiceEntityKey);

	@GET
	@Path("/{invoiceEntityKey}/file/pdf/spec")
	@Produces("application/pdf")
	byte[] getInvoicePdfSpec(@PathParam("invoiceEntityKey") InvoiceEntityKey invoiceEntityKey);

	@GET
	@Path("/{invoiceEntityKey}/file/pdf")
	@Produces("application/pdf")
	byte[] getInvoicePdf(@PathParam("invoiceEntityKey") InvoiceEntityKey invoiceEntityKey);

	@GET
	@Path("/slimmed-unpaid")
	List<InvoiceDTO> getSlimmedWidgetInvoices();

	@GET
	@Path("/slimmed-unpaid-with-currency")
	List<InvoiceDTO> getSlimmedWidgetInvoicesWithCurrency();
}
