/*
 * Callback that receives the knob's angle and the minutes derived from it.
 */
package mobile.easypark.widget;

public interface RotaryKnobListener
{
    void onKnobChanged(float knobAngle, int minutes);
}
