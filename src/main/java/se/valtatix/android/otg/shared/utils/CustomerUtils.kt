/*
 * Classifies a customer record by product type, premium flag, wholesale flag and key id. Every
 * check is a stateless companion function, and the nullable-input ones return false for a null
 * customer rather than throwing.
 */
package se.valtatix.android.otg.shared.utils

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.CustomerDTO
import se.valtatix.api.internal.dto.CustomerProductTypeDTO

class CustomerUtils {
    companion object {

        /**
         * True only when the key's id is present and equals VALTATIX_CUSTOMER_ID; a null customer,
         * key or id gives false.
         */
        fun isCustomerValtatix(customerDTO: CustomerDTO?): Boolean {
            val id = customerDTO?.key?.id
            return id != null && id == VALTATIX_CUSTOMER_ID
        }

        /**
         * Returns false unless productType and premiumCustomer are both non-null; then true only
         * for FLOW without premium.
         */
        fun isFlowFree(customerDTO: CustomerDTO?): Boolean {
            customerDTO?.let {
                it.productType?.let {
                    customerDTO.premiumCustomer?.let {
                        return customerDTO.productType == CustomerProductTypeDTO.FLOW && !customerDTO.premiumCustomer
                    }
                }
            }
            return false
        }

        /**
         * True only for a non-null customer whose productType is FLOW.
         */
        fun isFlow(customerDTO: CustomerDTO?): Boolean {
            customerDTO?.let {
                it.productType?.let {
                    return it == CustomerProductTypeDTO.FLOW
                }
            }
            return false
        }

        fun isFlowPremium(customerDTO: CustomerDTO?): Boolean {
            customerDTO?.let {
                return it.productType == CustomerProductTypeDTO.FLOW && it.premiumCustomer
            }
            return false
        }

        /**
         * Reads the customer from the shared API client cache; a missing extension or admin flag
         * counts as not admin.
         */
        fun isFlowFreeAndAdmin(): Boolean {
            return CustomerUtils.isFlowFree(ValtatixApplication.Companion.apiClient.cache.customer) && ValtatixApplication.Companion.loggedInExtension?.admin?.let { it == true } ?: false
        }

        /**
         * Result is FLOW product type combined with the wholesale flag.
         */
        fun isFlowPartnerCustomer(customer: CustomerDTO): Boolean {
            return customer.productType.let {
                customer.isWholesaleCustomer.let {
                    return customer.productType == CustomerProductTypeDTO.FLOW && customer.isWholesaleCustomer
                }
            }

        }


        private const val VALTATIX_CUSTOMER_ID = 43

    }

}
