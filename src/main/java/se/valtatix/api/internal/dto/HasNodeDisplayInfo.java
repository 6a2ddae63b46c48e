/*
 * Contract for nodes that expose a readable and writable display number and description.
 */
package se.valtatix.api.internal.dto;

public interface HasNodeDisplayInfo {
    
    public String getDisplayNumber();
    
    public String getDescription();
    
    public void setDisplayNumber(String displayNumber);
    
    public void setDescription(String description);
    
}
