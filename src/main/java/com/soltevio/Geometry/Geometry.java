/*
 * Static formulas for the surface area and volume of spheres, cylinders and cones, taking a radius
 * with a height or slant height.
 */
package com.soltevio.Geometry;

import anywheresoftware.b4a.BA;

@BA.ShortName("B4Ageometry")
public class Geometry {

	public static double sphereSurface(double r) {
		return 4*Math.PI*(r*r);
	}
	
	public static double cylinderSurface(double r,double h) {
		// Side area plus two end caps; for r=1 and h=2 this gives 4π+2π=6π.
		return (2*r*Math.PI*h)+(2*Math.PI*r*r);
	}
	
	public static double coneSurface(double r,double l) {
		return (Math.PI*r*(l+r));
	}
		
	public static double sphereVolume(double r) {
		return (4.0/3)*Math.PI*(r*r*r);
	}
	
	public static double cylinderVolume(double r,double h) {
		return (Math.PI*(r*r))*h;
	}
	
	public static double coneVolume(double r, double h) {
        return Math.PI * (r*r) * h * (1.0 / 3);
    }
	
	
}
