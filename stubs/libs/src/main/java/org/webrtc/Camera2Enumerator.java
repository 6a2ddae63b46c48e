// Stand-in for WebRTC (native media, not served): a plain Java class with only the members the app
// calls. No media flows; offers, answers, candidates and remote tracks are produced in memory.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** Lists the cameras of the device and makes capturers for them (capture produces no frames). */
public class Camera2Enumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            return new String[0];
        }
    }

    public boolean isFrontFacing(String deviceName) { return facing(deviceName) == CameraCharacteristics.LENS_FACING_FRONT; }
    public boolean isBackFacing(String deviceName) { return facing(deviceName) == CameraCharacteristics.LENS_FACING_BACK; }

    private int facing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing == null ? -1 : facing;
        } catch (CameraAccessException | IllegalArgumentException e) {
            return -1;
        }
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraVideoCapturer() {
            private boolean capturing;

            @Override public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) { }
            @Override public void startCapture(int width, int height, int framerate) { capturing = true; }
            @Override public void stopCapture() { capturing = false; }
            @Override public void dispose() { capturing = false; }
        };
    }
}
