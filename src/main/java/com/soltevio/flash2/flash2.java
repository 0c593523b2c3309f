package com.soltevio.flash2;

import android.hardware.Camera;

import anywheresoftware.b4a.BA;

import java.util.List;

/*
  This code allows you to control the flash bulb on your phone
 */
@BA.ShortName("B4Aflash2")
public class flash2 {

    /**
     * These hold the camera between calls, so TurnFlashOff must run on the same instance after
     * TurnFlashOn.
     */
    Camera.Parameters mParameters;
    Camera mCamera;

    // on function
    public void TurnFlashOn(boolean isOn) {
        // get the camera, or keep the one held since the last TurnFlashOn
        if (mCamera == null) mCamera = Camera.open();
        mParameters = mCamera.getParameters();

        List<String> supportedFlashModes = mParameters.getSupportedFlashModes();
        // A null list means the device reports no flash modes. The camera is released before
        // returning, and TurnFlashOff then has nothing to do.
        if (supportedFlashModes == null || !supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            mCamera.release();
            mCamera = null;
            return;
        }
        
        // turn the flash on, or off for isOn false
        mParameters.setFlashMode(isOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(mParameters);
        mCamera.startPreview();
    }

    // off function
    public void TurnFlashOff() {
        if (mCamera == null) return;
        // turn off flash
        mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(mParameters);
        // After release the handle is unusable, and the next TurnFlashOn opens a new one.
        mCamera.release();
        mCamera = null;
    }

}
