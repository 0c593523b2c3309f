/*
 * Stand-in for the B4A runtime's LayoutValues (not the original): the screen a designer script
 * lays out for.
 */
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public final int Width, Height;
	public final float Scale;

	public LayoutValues(int width, int height, float scale) {
		Width = width;
		Height = height;
		Scale = scale;
	}
}
