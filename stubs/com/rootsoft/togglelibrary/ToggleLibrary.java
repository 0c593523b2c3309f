/*
 * Stand-in for the ToggleLibrary B4A library (not the original): this project only initializes it.
 */
package com.rootsoft.togglelibrary;

import anywheresoftware.b4a.BA;

public class ToggleLibrary {
	private BA ba;

	public void Initialize(BA ba) {
		this.ba = ba;
	}
}
