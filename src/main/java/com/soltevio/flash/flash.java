package com.soltevio.flash;

import android.hardware.Camera;
import android.os.Build;

import anywheresoftware.b4a.BA;

import java.util.List;

/*
 * This code allows you to control the flash bulb on your phone and turn it on and off.
 */

@BA.ShortName("B4Aflash")
public class flash {
    /**
     * These fields are static, so every instance shares one camera handle. TurnFlashOff releases
     * whichever camera was opened last.
     */
    static Camera.Parameters cameraParameters;
    static Camera m_Camera;

    public flash() {
    }

    /*
    * TurnFlashOn
    * true - flash on, false - flash off
    * Status of the flash is returned as a string
    * 
     */
    public String TurnFlashOn(boolean isOn) {
        // Returns the flash mode name on success, or a status message text on failure.
        String flash_mode;

        // Camera.open throws a RuntimeException when the camera is busy or absent, which the catch
        // below reports as text. The camera opened here stays open after return; only TurnFlashOff
        // releases it.
        try {
            // get reference to hidden camera
            if (m_Camera == null) m_Camera = Camera.open();
            cameraParameters = m_Camera.getParameters();

            // get available flash modes from hidden camera
            List<String> flashModes = cameraParameters.getSupportedFlashModes();

            // get current flash mode of hidden camera
            flash_mode = cameraParameters.getFlashMode();

            if (isOn) { // Command to turn on Flash

                // Torch is set only when it is not already on and the device lists it. Otherwise
                // the current mode comes back unchanged.
                if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flash_mode)) {
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {

                        // turn on flash
                        cameraParameters.setFlashMode( Camera.Parameters.FLASH_MODE_ON );

                        // set focus mode to infinity setting
                        cameraParameters.setFocusMode( Camera.Parameters.FOCUS_MODE_INFINITY );

                        // set flash mode back to torch setting
                        cameraParameters.setFlashMode( Camera.Parameters.FLASH_MODE_TORCH );

                        // apply changed camera parameters
                        m_Camera.setParameters( cameraParameters );

                        // initiate the preview for flash.
                        m_Camera.startPreview();


                        // get current flash mode of hidden camera by reading camera parameters.
                        flash_mode = cameraParameters.getFlashMode();

                    }
                }

            } else {

                // When the flash is already off, nothing is changed and the current mode is
                // returned.
                if (!Camera.Parameters.FLASH_MODE_OFF.equals(flash_mode)) { // Command to turn off Flash
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {

                        // turn off flash
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

                        // apply changed camera parameters
                        m_Camera.setParameters(cameraParameters);
                        flash_mode = cameraParameters.getFlashMode();

                    } else {
                        flash_mode = "Camera Flash - FLASH_MODE_OFF not supported";
                    }
                }
            }
        } catch (RuntimeException ex ) {
            // getMessage can be null, which gives the text "failed: null".
            flash_mode = "Camera Flash - Camera failed: " + ex.getMessage();
        }

        return flash_mode;

    }

    /*
    * Turn off the flash
     */
    public String TurnFlashOff(){
        // TurnFlashOn(false) sets the held camera (or a newly opened one) off. Then that handle is
        // stopped and released.
        String stroutput = "";
        StringBuilder temp_Builder = new StringBuilder(1000); // debug information returned with the status

        // Turn the flash off.
        TurnFlashOn(false);
        if (m_Camera!=null) { // make sure that the camera is open.
            m_Camera.stopPreview();
            m_Camera.release();
            // Clearing the field makes a later call skip the release unless a camera has been
            // opened again since.
            m_Camera = null;

            temp_Builder.append( "VERSION.SDK_INT=" ); // Android Version number.
            temp_Builder.append( Build.VERSION.SDK_INT );
            temp_Builder.append( '\n' );

            temp_Builder.append( "MODEL=" ); // Android Device Model
            temp_Builder.append( Build.MODEL );
            temp_Builder.append( '\n' );

            stroutput = "Camera Flash - Flash Turned Off";
        }

        // The result is the status, a space, then the SDK and model lines. With no camera it is a
        // single space.
        return stroutput + " " + temp_Builder.toString();
    }

}
