package com.soltevio.myTTS;

import android.speech.tts.TextToSpeech;

import anywheresoftware.b4a.BA;

import java.util.Locale;

@BA.ShortName("myTTS")
public class myTTS implements TextToSpeech.OnInitListener{

	TextToSpeech tts;
	String myString;

	public void Initialize(BA ba) {
    	// This object is the listener; onInit runs once the engine has bound.
    	tts = new TextToSpeech(ba.context,this);
    }
	public void killMyTTS(){
		BA.Log("in onDestroy");
		//Close the Text to Speech Library
		if(tts != null) {
			tts.stop();
			tts.shutdown();
			// Nulled so a second killMyTTS does nothing.
			tts = null;
		}
	}
	public void onInit(int status) {
		//Initializing with the TTS engine was successful
		if (status == TextToSpeech.SUCCESS) {
			BA.Log("in onInit");
			int result = tts.setLanguage(Locale.US);
			
			//Verifies the language to play the text is supported
			if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
			//Playing the text using the language
				speakOut(myString);
			}
		}
		}
		
	public void speakOut(String myString) {
		BA.Log("in speakOut");
		// Kept so onInit can speak the last requested text once the engine is ready.
		this.myString = myString;
		tts.setLanguage(Locale.ENGLISH);
		// QUEUE_FLUSH drops any utterance still queued.
		tts.speak(this.myString, TextToSpeech.QUEUE_FLUSH, null);
	}

    public void setSpeakRate(float rate)
    {
    	tts.setSpeechRate(rate);
    }
    
    public void setSpeakPitch(float pitch)
    {
    	tts.setPitch(pitch);
    }
}
