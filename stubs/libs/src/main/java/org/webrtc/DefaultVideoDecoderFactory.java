// Stand-in for WebRTC (native media, not served): a plain Java class with only the members the app
// calls. No media flows; offers, answers, candidates and remote tracks are produced in memory.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) { }
}
