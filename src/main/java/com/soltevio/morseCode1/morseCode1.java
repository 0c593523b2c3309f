/*
 * Sends a text as Morse code by flashing the camera torch. transmitMorse turns the text into a
 * string of dots, dashes, spaces and bars with stringConvert, which calls convert once per
 * character. It then opens the camera and, if torch mode is supported, starts a FlashOutRunnable
 * thread. That thread reads the shared fields morsecode, flashRate, mCamera and mParameters,
 * flashes each symbol with timings derived from flashRate, then switches the torch off and
 * releases the camera. Last, it starts a ToastOutRunnable, which sends one message to the handler
 * built in transmitMorse so the completion toast shows on that handler's thread.
 */
package com.soltevio.morseCode1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

import java.util.List;

@BA.ShortName("B4AMorseCode1")
public class morseCode1 {

	/**
	 * Opened in transmitMorse, then driven and finally released by the flash thread; mParameters
	 * is changed and reapplied for every on and off switch.
	 */
	Camera mCamera;
	Camera.Parameters mParameters;
	Handler handler = null; 
	boolean notavailable = false;
	Thread outThread;
	Thread toastOutThread;
	/**
	 * Converted text that the flash thread walks one character at a time.
	 */
	String morsecode;
	/**
	 * Length of one dit in milliseconds, since it is passed straight to Thread.sleep.
	 */
	int flashRate;
	int dit;
	int dah;
	/**
	 * Prefix of morsecode reached so far; for "... " it holds "..." after the third character.
	 */
	String currMorse;

	String inputtext;
	
	public void transmitMorse (BA ba, String message, int flashRate) {
			// The flash thread reads these fields while it runs, so one transmission goes at a time.
			if (outThread != null && outThread.isAlive()) {
				Toast.makeText(ba.context.getApplicationContext(),"Morse code transmission in progress", Toast.LENGTH_SHORT).show();
				return;
			}
			morsecode = stringConvert(message);
			BA.Log(morsecode);
			currMorse = "";
			this.flashRate = flashRate;
			// The no-argument Handler binds to the Looper of the calling thread, so handleMessage
			// runs there and the calling thread needs a Looper.
			handler = new Handler() {  
				public void handleMessage(Message msg) {  
					Toast.makeText(ba.context.getApplicationContext(),"Morse code transmission completed", Toast.LENGTH_SHORT).show();

				}  
			};
			try {  
				mCamera = Camera.open(); 
				mParameters = mCamera.getParameters();
				List<String> flashModes = mParameters.getSupportedFlashModes();
				// A null list of flash modes is treated like a list without torch mode.
				if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				   outThread = new Thread(new FlashOutRunnable());
				   if(!outThread.isAlive()){  
		            outThread.start();  
		        	}  
		        	Toast.makeText(ba.context.getApplicationContext(),"Morse code transmission in progress", Toast.LENGTH_SHORT).show();
			   }
			   else{
					// No flash thread will use the camera on this path, so it is released here.
					mCamera.release();
					notavailable = true;  
			 		Toast.makeText(ba.context.getApplicationContext(),"Flash light not supported", Toast.LENGTH_SHORT).show();
			   }
			} catch (Exception e) {// Problem opening or configuring the camera
				// A camera that opened is released again (a handle an earlier call released takes a
				// second release harmlessly), and the caller is told the flash is not available.
				if(mCamera != null) mCamera.release();
				notavailable = true;
				Toast.makeText(ba.context.getApplicationContext(),"Not available on this device", Toast.LENGTH_SHORT).show();
			}  
	}
	
	/**
	 * Each code is followed by one space and each input space becomes "  |  "; for "A B" the
	 * result is ".-   |  -... ".
	 */
	public static String stringConvert(String message) {
	  String retval = "";
		for (int i = 0; i < message. length(); i++) {
		  String ch = convert(""+message.charAt(i));
			// The flash loop plays these five characters as dah, dah, seven dits, dah, dah of
			// darkness.
			if (ch.equals(" ")) {
			  retval += "  |  ";
			}
			else{
			  retval += ch;
			  if(!ch.equals(" ")){
		  		retval = retval + " ";
		  	}
			}
		}
		return retval;
	}
	
	/**
	 * At most one test matches a given character, so their order does not matter, and "a" and "A"
	 * give the same code.
	 */
	public static String convert(String ch) {
		// each test is made against the original character; unknown characters are returned unchanged
		String retval = ch;
				retval = (ch.equalsIgnoreCase("a")) ? ".-" : retval;
				retval = (ch.equalsIgnoreCase("b")) ? "-..." : retval;
				retval = (ch.equalsIgnoreCase("c")) ? "-.-." : retval;
				retval = (ch.equalsIgnoreCase("d")) ? "-.." : retval;
				retval = (ch.equalsIgnoreCase("e")) ? "." : retval;
				retval = (ch.equalsIgnoreCase("f")) ? "..-." : retval;
				retval = (ch.equalsIgnoreCase("g")) ? "--." : retval;
				retval = (ch.equalsIgnoreCase("h")) ? "...." : retval;
				retval = (ch.equalsIgnoreCase("i")) ? ".." : retval;
				retval = (ch.equalsIgnoreCase("j")) ? ".---" : retval;
				retval = (ch.equalsIgnoreCase("k")) ? "-.-" : retval;
				retval = (ch.equalsIgnoreCase("l")) ? ".-.." : retval;
				retval = (ch.equalsIgnoreCase("m")) ? "--" : retval;
				retval = (ch.equalsIgnoreCase("n")) ? "-." : retval;
				retval = (ch.equalsIgnoreCase("o")) ? "---" : retval;
				retval = (ch.equalsIgnoreCase("p")) ? ".--." : retval;
				retval = (ch.equalsIgnoreCase("q")) ? "--.-" : retval;
				retval = (ch.equalsIgnoreCase("r")) ? ".-." : retval;
				retval = (ch.equalsIgnoreCase("s")) ? "..." : retval;
				retval = (ch.equalsIgnoreCase("t")) ? "-" : retval;
				retval = (ch.equalsIgnoreCase("u")) ? "..-" : retval;
				retval = (ch.equalsIgnoreCase("v")) ? "...-" : retval;
				retval = (ch.equalsIgnoreCase("w")) ? ".--" : retval;
				retval = (ch.equalsIgnoreCase("x")) ? "-..-" : retval;
				retval = (ch.equalsIgnoreCase("y")) ? "-.--" : retval;
				retval = (ch.equalsIgnoreCase("z")) ? "--.." : retval;
				retval = (ch.equalsIgnoreCase("0")) ? "-----" : retval;
				retval = (ch.equalsIgnoreCase("1")) ? ".----" : retval;
				retval = (ch.equalsIgnoreCase("2")) ? "..---" : retval;
				retval = (ch.equalsIgnoreCase("3")) ? "...--" : retval;
				retval = (ch.equalsIgnoreCase("4")) ? "....-" : retval;
				retval = (ch.equalsIgnoreCase("5")) ? "....." : retval;
				retval = (ch.equalsIgnoreCase("6")) ? "-...." : retval;
				retval = (ch.equalsIgnoreCase("7")) ? "--..." : retval;
				retval = (ch.equalsIgnoreCase("8")) ? "---.." : retval;
				retval = (ch.equalsIgnoreCase("9")) ? "----." : retval;
				retval = (ch.equalsIgnoreCase(".")) ? ".-.-.-" : retval;
				retval = (ch.equalsIgnoreCase(",")) ? "--..--" : retval;
				retval = (ch.equalsIgnoreCase("?")) ? "..--.." : retval;
				retval = (ch.equalsIgnoreCase("!")) ? "-.-.--" : retval;
				retval = (ch.equalsIgnoreCase("/")) ? "-..-." : retval;
				retval = (ch.equalsIgnoreCase("(")) ? "-.--." : retval;
				retval = (ch.equalsIgnoreCase(")")) ? "-.--.-" : retval;
				retval = (ch.equalsIgnoreCase("&")) ? ".-..." : retval;
				retval = (ch.equalsIgnoreCase(":")) ? "---..." : retval;
				retval = (ch.equalsIgnoreCase("=")) ? "-...-" : retval;
				retval = (ch.equalsIgnoreCase("+")) ? ".-.-." : retval;
				retval = (ch.equalsIgnoreCase("-")) ? "-....-" : retval;
				retval = (ch.equalsIgnoreCase("_")) ? "..--.-" : retval;
				retval = (ch.equalsIgnoreCase("$")) ? "...-..-" : retval;
				retval = (ch.equalsIgnoreCase("@")) ? ".--.-." : retval;
			
		return retval;
	}
	
	
				
	public class FlashOutRunnable implements Runnable{  
	    public void run(){ 
	    	try {  
			    // Gives 800 ms of darkness before the first flash; an interrupt only shortens this
			    // pause.
			    Thread.sleep(800);  //start with pause
			} catch (InterruptedException e) {}
	    	
	    	int i = 0;
			// With flashRate 100, a dot is 100 ms on and 100 ms off, and a dash is 300 ms on and
			// 100 ms off.
			dit = flashRate * 1;
			dah = flashRate * 3;
				
				// Any character other than dot, dash, space or bar takes no time and gives no
				// flash.
				while (i < morsecode.length()) {
					//convert variable to show current flashed code
			    	if(currMorse.length() < morsecode.length())
			    		currMorse = currMorse + morsecode.substring(i,i+1);
			    	
					if(morsecode.substring(i,i+1).equals(".")){
						BA.Log("Got dit");
						// Turning the torch on takes the mode change, setParameters and
						// startPreview together.
						mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						mCamera.setParameters(mParameters);  
						mCamera.startPreview();
						try {  
						    Thread.sleep(dit);  
							mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							mCamera.setParameters(mParameters);
						    Thread.sleep(dit);  
						}
						catch (InterruptedException e) {// Suppose the sleep fails  
							// An interrupted sleep still switches the torch off, but the rest of
							// the gap is skipped.
							e.printStackTrace();  
							mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							mCamera.setParameters(mParameters);  
						}  	
					}
					if(morsecode.substring(i,i+1).equals("-")){
						BA.Log("Got dah");
						mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						mCamera.setParameters(mParameters);
						mCamera.startPreview();
						try {  
						    Thread.sleep(dah);  
							mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							mCamera.setParameters(mParameters);
						    Thread.sleep(dit);  
						}
						catch (InterruptedException e) {// Suppose the sleep fails  
							e.printStackTrace();  
							mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							mCamera.setParameters(mParameters);  
						}  
					}
					if(morsecode.substring(i,i+1).equals(" ")){
						try {  
						    // A space adds a dah of darkness after the dit that already ends each
						    // symbol, so letters in "SOS" are parted by 400 ms at flashRate 100.
						    Thread.sleep(dah);  
						} catch (InterruptedException e) {
							
						}
					}
					if(morsecode.substring(i,i+1).equals("|")){
						try {  
						    // Together with the spaces around it, the bar gives a word gap of 1900
						    // ms at flashRate 100.
						    Thread.sleep(dit * 7);  
						} catch (InterruptedException e) {
							
						}
					}
					i++;			
				}
				// Releasing the camera lets a later transmitMorse call open it again.
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(mParameters);
				mCamera.release();

				//Completion message
				//start runnable
				toastOutThread = new Thread(new ToastOutRunnable());
				if(!toastOutThread.isAlive())  
			    toastOutThread.start();  
			
	    } 
	}
	
	public class ToastOutRunnable implements Runnable{  
	    public void run(){
			//Wait till interrupted
			int k = 0;
			// Thread.interrupted also clears the interrupt flag it reads.
			while(!Thread.currentThread().interrupted()){   
			    k++; 
			    Message msg = new Message(); 
					msg.obj = "your text";
		      // The handler delivers the message on its own thread, where the completion toast is
		      // shown.
		      handler.sendMessage(msg);
		      try {
		      	Thread.sleep(0);
	      	} 
	      	catch (InterruptedException e) {
	      		e.printStackTrace();
	      		continue;
	      	}
		      // On the normal path k is 1 after the first pass, so exactly one message is sent.
		      if(k == 1){
						break;
				}  		
			}
	    } 
	}
	
}
