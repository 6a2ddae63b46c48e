/*
 * Store entry whose instance payload is a TeamsPackageInstallerInstanceDTO, adding one plain-text
 * Teams app name property.
 */
package se.valtatix.api.internal.dto.appstore;

public class TeamsPackageInstallerAppStoreEntryDTO extends AppStoreEntryDTO<TeamsPackageInstallerInstanceDTO> {
    private static final long serialVersionUID = 1L;

    private String teamsAppName;

    public String getTeamsAppName() {
        return teamsAppName;
    }

    public void setTeamsAppName(String teamsAppName) {
        this.teamsAppName = teamsAppName;
    }
}
