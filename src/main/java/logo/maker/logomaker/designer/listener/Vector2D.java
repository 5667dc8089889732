package logo.maker.logomaker.designer.listener;

import android.graphics.PointF;

/**
 * A 2D vector, here the span between two fingers, used to measure how far a pinch has turned.
 */
public class Vector2D extends PointF {

    /**
     * The signed angle in degrees that turns vector1 onto vector2, between -180 and 180; positive
     * is clockwise on screen, where y grows downwards.
     */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        double from = Math.atan2(vector1.y, vector1.x);
        double to = Math.atan2(vector2.y, vector2.x);
        double degrees = Math.toDegrees(to - from);
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees < -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
