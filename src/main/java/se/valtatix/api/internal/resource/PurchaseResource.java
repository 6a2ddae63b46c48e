/*
 * Declares routes under /purchases in three groups, all answering JSON. The first lists or reads
 * available purchasables. The second, under /initiated, creates a payment intent and then confirms
 * it. The third lists completed purchases or cancels one.
 */
package se.valtatix.api.internal.resource;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import se.valtatix.api.internal.dto.PurchasableDTO;
import se.valtatix.api.internal.dto.PurchaseDTO;
import se.valtatix.api.internal.dto.StripePaymentIntentDTO;
import se.valtatix.api.internal.entity.PurchasableEntityKey;
import se.valtatix.api.internal.entity.PurchaseEntityKey;

@Path("/purchases")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public interface PurchaseResource {

    @GET
    @Path("/available")
    @Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
    List<PurchasableDTO> getPurchasables();

    @GET
    @Path("/available/{purchasableEntityKey}")
    PurchasableDTO getPurchasable(@PathParam("purchasableEntityKey") PurchasableEntityKey purchasableEntityKey);

    /**
     * Quantity binds as a primitive int from the path, so a segment that is not an integer fails
     * conversion, which JAX-RS answers with 404 without calling the method.
     */
    @POST
    @Path("/initiated/{purchasableEntityKey}/{quantity}/{paymentMethodId}")
    StripePaymentIntentDTO createPaymentIntent(@PathParam("purchasableEntityKey") PurchasableEntityKey purchasableEntityKey,
                                               @PathParam("quantity") int quantity,
                                               @PathParam("paymentMethodId") String paymentMethodId);

    /**
     * Shares the /initiated prefix with the POST above but has one segment fewer, so the two never
     * match the same URL; its second segment is a payment intent id, not a payment method id.
     */
    @PUT
    @Path("/initiated/{purchasableEntityKey}/{paymentIntentId}")
    StripePaymentIntentDTO confirmPaymentIntent(@PathParam("purchasableEntityKey") PurchasableEntityKey purchasableEntityKey,
                                                @PathParam("paymentIntentId") String paymentIntentId);


    @GET
    @Path("/completed")
    @Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
    List<PurchaseDTO> getCompletedPurchases();

    @DELETE
    @Path("/completed/{purchaseEntityKey}")
    void cancelPurchase(@PathParam("purchaseEntityKey") PurchaseEntityKey purchaseEntityKey);
}
