/*
 * Request to acquire a list of available numbers for an end customer, tagged with a usage type
 * string.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class NumberOrderDTO implements Serializable {

    private List<AvailableNumberDTO> numbersToAcquire;
    private EndCustomerDetailsDTO endCustomerDetailsDTO;
    private String usageType;

    public List<AvailableNumberDTO> getNumbersToAcquire() {
        return numbersToAcquire;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * DTO.
     */
    public void setNumbersToAcquire(List<AvailableNumberDTO> numbersToAcquire) {
        this.numbersToAcquire = numbersToAcquire;
    }

    public EndCustomerDetailsDTO getEndCustomerDetailsDTO() {
        return endCustomerDetailsDTO;
    }

    public void setEndCustomerDetailsDTO(EndCustomerDetailsDTO endCustomerDetailsDTO) {
        this.endCustomerDetailsDTO = endCustomerDetailsDTO;
    }

    public String getUsageType() {
        return usageType;
    }
}
