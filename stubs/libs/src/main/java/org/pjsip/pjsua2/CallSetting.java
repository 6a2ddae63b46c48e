// Stand-in for the pjsua2 SIP stack (native, not served): a plain Java class with only the members
// the app calls. See SipServerStandIn for how calls ring, are answered and end.
package org.pjsip.pjsua2;

public class CallSetting extends PjObject {
    private long audioCount = 1;
    private long videoCount;
    private long flag;

    public long getAudioCount() { return audioCount; }
    public void setAudioCount(long audioCount) { this.audioCount = audioCount; }
    public long getVideoCount() { return videoCount; }
    public void setVideoCount(long videoCount) { this.videoCount = videoCount; }
    public long getFlag() { return flag; }
    public void setFlag(long flag) { this.flag = flag; }
}
