/*
 * Turns the camera flash on as a torch and off again through the legacy Camera API. The camera
 * lives in static fields shared by every instance: TurnFlashOn opens it on first use and keeps it
 * open, and TurnFlashOff switches the flash off and then releases it.
 */
package com.soltevio.myflash;

import android.hardware.Camera;

import anywheresoftware.b4a.BA;

import java.util.List;

@BA.ShortName("myflash")
public class myflash {
	
	static Camera m_Camera;
    static Camera.Parameters cameraParameters;
	
	
	public void TurnFlashOn(boolean on){
		
		// Any RuntimeException, including the NullPointerException when getSupportedFlashModes
		// returns null, is caught and ignored.
		try {
			if (m_Camera == null) m_Camera = Camera.open();
			cameraParameters = m_Camera.getParameters();
			
			List<String> flashmodes = cameraParameters.getSupportedFlashModes();
			String flashmode = cameraParameters.getFlashMode();

			if(on){
				// Parameters are written only when the current mode differs and the target mode is
				// listed as supported.
				if(!Camera.Parameters.FLASH_MODE_TORCH.equals(flashmode)) {
					if(flashmodes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
						cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						m_Camera.setParameters(cameraParameters);
					}
				}
			}else{
				if(!Camera.Parameters.FLASH_MODE_OFF.equals(flashmode)) {
					if(flashmodes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
						cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						m_Camera.setParameters(cameraParameters);
					}
				}				
			}
		} catch (RuntimeException ex) {
		}
		
		
	}
	public void TurnFlashOff(){
		
		TurnFlashOn(false);
		
        // Releases the camera TurnFlashOn holds, freeing it for other users.
        if(m_Camera != null){
            m_Camera.stopPreview();
            m_Camera.release();
            m_Camera = null;
        }			
	}
	
}
