/*
 * Mutable, Java-serializable bean holding a set of UrlV2DTO locations, one per named destination,
 * with admin as the only one that holds a list. It has no constructor, validation or defaults, so
 * any location that is never set reads back as null, and callers must handle that case for every
 * getter.
 */
package se.valtatix.api.internal.v2.branding;

import java.io.Serializable;
import java.util.List;

import se.valtatix.api.internal.v2.common.UrlV2DTO;

public class BrandingResourceLocationsV2DTO implements Serializable {

    private List<UrlV2DTO> admin;
    private UrlV2DTO appDownload;
    private UrlV2DTO conferenceNumber;
    private UrlV2DTO dashboard;
    private UrlV2DTO flowApp;
    private UrlV2DTO signUp;
    private UrlV2DTO ttps;
    private UrlV2DTO widget;

    public List<UrlV2DTO> getAdmin() {
        return admin;
    }

    /**
     * Stores the given list reference itself, so later changes to that list, or to the one
     * returned by getAdmin, show through this object.
     */
    public void setAdmin(List<UrlV2DTO> admin) {
        this.admin = admin;
    }

    public UrlV2DTO getFlowApp() {
        return flowApp;
    }

    public void setFlowApp(UrlV2DTO flowApp) {
        this.flowApp = flowApp;
    }

    public UrlV2DTO getSignUp() {
        return signUp;
    }

    public void setSignUp(UrlV2DTO signUp) {
        this.signUp = signUp;
    }

    public UrlV2DTO getDashboard() {
        return dashboard;
    }

    public void setDashboard(UrlV2DTO dashboard) {
        this.dashboard = dashboard;
    }

    public UrlV2DTO getWidget() {
        return widget;
    }

    public void setWidget(UrlV2DTO widget) {
        this.widget = widget;
    }

    public UrlV2DTO getTtps() {
        return ttps;
    }

    public void setTtps(UrlV2DTO ttps) {
        this.ttps = ttps;
    }

    public UrlV2DTO getConferenceNumber() {
        return conferenceNumber;
    }

    public void setConferenceNumber(UrlV2DTO conferenceNumber) {
        this.conferenceNumber = conferenceNumber;
    }

    public UrlV2DTO getAppDownload() {
        return appDownload;
    }

    public void setAppDownload(UrlV2DTO appDownload) {
        this.appDownload = appDownload;
    }
}
