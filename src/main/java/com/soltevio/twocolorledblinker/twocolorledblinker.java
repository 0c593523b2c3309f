/*
 * Blinks the notification LED alternately red and green by posting and cancelling one notification
 * with id 0 from a background AsyncTask. blinkLED builds the notification and starts the task.
 * stopBlinkLED clears the shared volatile indeterminate flag, which the task checks after each
 * wait, and cancels the notification. The task cancels it once more when it finishes.
 */
package com.soltevio.twocolorledblinker;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;

import anywheresoftware.b4a.BA;

@BA.ShortName("twocolorledblinker")

public class twocolorledblinker {
	private NotificationManager notificationManager;
	private Notification notification;
	private volatile boolean indeterminate = true;
	
	/**
	 * How long each colour is held, in milliseconds, used as the wait between switches.
	 */
	private int msInterval = 850;
	/**
	 * Last counter value of the fixed-count loop: with 4 it runs for counter 0 through 4, giving
	 * five flashes.
	 */
	private int transitions = 4;
	
	public void blinkLED(BA ba){
		notificationManager = (NotificationManager)ba.context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.flags = Notification.FLAG_SHOW_LIGHTS;
		TwoColorBlink tcb = new TwoColorBlink();
		tcb.execute();
	}
	
	public void stopBlinkLED(){
		indeterminate = false;
		if (notificationManager != null) notificationManager.cancel(0);
	}
	
	 // Alternates the notification LED between red and green
    private class TwoColorBlink extends AsyncTask<Void, Void, Void>
    {
        private int counter = 0; 

        @Override
        protected void onPreExecute()
        {
        	// Runs on the thread that calls execute, before doInBackground, so the task normally
        	// starts in the endless mode.
        	indeterminate = true;
        }

        @Override
        protected Void doInBackground(final Void... params) 
        {
        	try {
                // Holding this task's monitor is required for this.wait, which serves here as a
                // pause of msInterval.
                synchronized(this){
                	notification.ledARGB = Color.RED;
                	if (indeterminate){
                	    while (indeterminate){
                    		BA.Log("Hello0 " + notification);
                    		// The post-increment tests the old value, so counter 0 shows green, 1
                    		// red, 2 green and so on. Each colour is posted fresh after cancelling
                    		// id 0.
                    		if(counter++%2==0){
                    			BA.Log("counter " + counter);
                    			notificationManager.cancel(0);
	                	        notification.ledARGB = Color.GREEN;
	                	        notification.flags = Notification.FLAG_SHOW_LIGHTS;
	                        	notification.ledOnMS = 500;
	                        	notification.ledOffMS = 500;
	                        	notificationManager.notify(0, notification); 
	                    		this.wait(msInterval);
	                    		BA.Log("Hello1 " + indeterminate);
                    		}else {
                    			notificationManager.cancel(0);
                    	        notification.ledARGB = Color.RED;
                    	        notification.flags = Notification.FLAG_SHOW_LIGHTS;
                            	notification.ledOnMS = 500;
                            	notification.ledOffMS = 500;
                            	notificationManager.notify(0, notification); 
                        		this.wait(msInterval);	
                        		BA.Log("Hello2 " + indeterminate);
                    		}
                	    }
                		
                	}else{
                		// Reached only if indeterminate is already false at the check above.
                		// Starting from red, it shows red, green, red, green, red for counter 0 to
                		// 4, choosing the next colour after each cancel.
                		while(counter <= transitions){
                    		notificationManager.notify(0, notification); 
                    		this.wait(msInterval);
                    		notificationManager.cancel(0);
                    		if(counter % 2 == 0){
                    			notification.ledARGB = Color.GREEN;
                    		}else{
                    			notification.ledARGB = Color.RED;
                    		}// end of if
                    		counter++;
                		}// end of while
                	}// end of if
                	
                }// end synchronized
                
            }catch(InterruptedException ie){
                ie.printStackTrace();
            }// end of try
            return null;
        }
        @Override
        protected void onPostExecute(final Void result)
        {
        	// Clears any notification the loop posted after stopBlinkLED's cancel, and resets
        	// counter.
        	notificationManager.cancel(0);
        	counter = 0; 
				
        }
        
    }	
	
}// end of class
