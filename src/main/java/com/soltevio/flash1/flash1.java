package com.soltevio.flash1;

import android.hardware.Camera;
import android.os.Build;

import anywheresoftware.b4a.BA;

import java.util.List;

/*
 This code allows you to control the flash bulb on your phone and turn it on and off.
 */

@BA.ShortName("flash1")
public class flash1 {
    /**
     * Static fields mean all instances share one camera handle, the one most recently opened.
     */
    static Camera.Parameters cameraParameters;
    static Camera m_Camera;

    public flash1() {
    }

    /**
     * Returns the resulting flash mode name, or a status message text when off is unsupported or
     * the camera fails.
     */
    public String TurnFlashOn(boolean isOn) {
            String flash_mode;

            // The camera is opened once and held between calls. Releasing it is left to
            // TurnFlashOff. A busy camera throws and is caught below.
            try {
                // get reference to hidden camera
                if (m_Camera == null) m_Camera = Camera.open();
                cameraParameters = m_Camera.getParameters();

                // get available flash modes from hidden camera
                List<String> flashModes = cameraParameters.getSupportedFlashModes();

                // get current flash mode of hidden camera
                flash_mode = cameraParameters.getFlashMode();

                if (isOn) { // Command to turn on Flash

                    // Torch is applied only when it is not already active and appears among the
                    // supported modes. Otherwise the mode read above is returned.
                    if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flash_mode)) {
                        if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {

                            // turn on flash
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);

                            // set focus mode to infinity setting
                            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);

                            // set flash mode back to torch setting
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

                            // apply changed camera parameters
                            m_Camera.setParameters(cameraParameters);

                            // initiate the preview for flash.
                            m_Camera.startPreview();


                            // get current flash mode of hidden camera by reading camera parameters.
                            flash_mode = cameraParameters.getFlashMode();

                        }
                    }

                } else {

                    // An already-off flash is left alone, and "off" is returned.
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
            // When the exception carries no message, this text ends in "null".
            flash_mode = "Camera Flash - Camera failed: " + ex.getMessage();
        }

        return flash_mode;

    }

    /**
     * TurnFlashOn(false) switches the held camera off before that handle is released.
     */
    public String TurnFlashOff(){
        String stroutput = "";
        StringBuilder temp_Builder = new StringBuilder(1000); // debug information returned with the status

        // Turn the flash off.
        TurnFlashOn(false);
        if (m_Camera!=null) { // make sure that the camera is open.
            m_Camera.stopPreview();
            m_Camera.release();
            // The null lets the next call skip the release when nothing has been opened since.
            m_Camera = null;

            temp_Builder.append( "VERSION.SDK_INT=" ); // Android Version number.
            temp_Builder.append( Build.VERSION.SDK_INT );
            temp_Builder.append( '\n' );

            temp_Builder.append( "MODEL=" ); // Android Device Model
            temp_Builder.append( Build.MODEL );
            temp_Builder.append( '\n' );

            stroutput = "Camera Flash - Flash Turned Off";
        }

        // Status text, one space, then the SDK and model lines. Only the space comes back when no
        // camera was held.
        return stroutput + " " + temp_Builder.toString();

    }

}
