/*
 * Carries an account operator entry as a name plus the keys of the extension, operator and
 * operator client it links to, with its own identity taken from the AccountOperatorEntityKey base
 * type.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.AccountOperatorEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.OperatorClientEntityKey;
import se.valtatix.api.internal.entity.OperatorEntityKey;

/**
 * Related entities are held only as keys, not as nested DTOs, so a reader must resolve each key
 * separately to get the full records.
 */
public class AccountOperatorDTO extends IdentifiableEntity<AccountOperatorEntityKey> {
  private static final long serialVersionUID = 1L;

  private String name;
  private ExtensionEntityKey extensionKey;
  private OperatorEntityKey operatorKey;
  private OperatorClientEntityKey operatorClientKey;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ExtensionEntityKey getExtensionKey() {
    return extensionKey;
  }

  public void setExtensionKey(ExtensionEntityKey extensionKey) {
    this.extensionKey = extensionKey;
  }

  public OperatorEntityKey getOperatorKey() {
    return operatorKey;
  }

  public void setOperatorKey(OperatorEntityKey operatorKey) {
    this.operatorKey = operatorKey;
  }

  public OperatorClientEntityKey getOperatorClientKey() {
    return operatorClientKey;
  }

  public void setOperatorClientKey(OperatorClientEntityKey operatorClientKey) {
    this.operatorClientKey = operatorClientKey;
  }
}
