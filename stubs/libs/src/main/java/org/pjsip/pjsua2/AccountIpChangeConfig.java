// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class AccountIpChangeConfig extends PjObject {
    private boolean hangupCalls;
    private boolean shutdownTp;
    private long reinviteFlags;
    private int reinvUseUpdate;

    public boolean getHangupCalls() { return hangupCalls; }
    public void setHangupCalls(boolean hangupCalls) { this.hangupCalls = hangupCalls; }
    public boolean getShutdownTp() { return shutdownTp; }
    public void setShutdownTp(boolean shutdownTp) { this.shutdownTp = shutdownTp; }
    public long getReinviteFlags() { return reinviteFlags; }
    public void setReinviteFlags(long reinviteFlags) { this.reinviteFlags = reinviteFlags; }
    public int getReinvUseUpdate() { return reinvUseUpdate; }
    public void setReinvUseUpdate(int reinvUseUpdate) { this.reinvUseUpdate = reinvUseUpdate; }
}
