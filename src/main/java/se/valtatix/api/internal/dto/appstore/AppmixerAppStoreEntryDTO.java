/*
 * Store entry for Appmixer flows with instance type AppmixerInstanceDTO; it adds a template
 * identifier kept as plain text.
 */
package se.valtatix.api.internal.dto.appstore;

public class AppmixerAppStoreEntryDTO extends AppStoreEntryDTO<AppmixerInstanceDTO> {
	private static final long serialVersionUID = 3L;

	String templateId;

	public AppmixerAppStoreEntryDTO() {
		super();
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String iTemplateId) {
		this.templateId = iTemplateId;
	}

}
