/*
 * Serializable holder for a single QR code data string, null until set.
 */
package se.valtatix.api.internal.dto.bankid;

import java.io.Serializable;

public class BankIDQRCodeDTO implements Serializable{

	private static final long serialVersionUID = 1L;

	private String qrCodeData;

	public String getQrCodeData() {
		return qrCodeData;
	}

	public void setQrCodeData(String qrCodeData) {
		this.qrCodeData = qrCodeData;
	}
}
