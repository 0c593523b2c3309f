/*
 * Stand-in for the B4A runtime's ButtonWrapper (not the original): a Button behind TextViewWrapper.
 */
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
}
