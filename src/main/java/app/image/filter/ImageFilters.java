/*
 * Turns four signed slider values into one Android ColorFilter by chaining ColorMatrix steps with
 * postConcat, so each step applies after the previous one: hue rotation, then contrast, then
 * brightness, then saturation. Each input is clamped first (hue to ±180, the rest to ±100). A step
 * whose clamped value is zero is skipped, so all zeros give the identity matrix.
 */
package app.image.filter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ImageFilters {


    /**
     * Positive-contrast curve indexed by the clamped value 0–100; its 101 entries give each value
     * one. createColorFilter makes the channel scale entry + 1, so index 0 leaves the image as is,
     * 50 doubles it and 100 multiplies by eleven.
     */
    public static double[] contrastCurve = {
            0.0, 0.01, 0.02, 0.04, 0.05, 0.06, 0.07, 0.08, 0.1, 0.11,
            0.12, 0.14, 0.15, 0.16, 0.17, 0.18, 0.2, 0.21, 0.22, 0.24,
            0.25, 0.27, 0.28, 0.3, 0.32, 0.34, 0.36, 0.38, 0.4, 0.42,
            0.44, 0.46, 0.48, 0.5, 0.53, 0.56, 0.59, 0.62, 0.65, 0.68,
            0.71, 0.74, 0.77, 0.8, 0.83, 0.86, 0.89, 0.92, 0.95, 0.98,
            1.0, 1.06, 1.12, 1.18, 1.24, 1.3, 1.36, 1.42, 1.48, 1.54,
            1.6, 1.66, 1.72, 1.78, 1.84, 1.9, 1.96, 2.0, 2.12, 2.25, 2.37, 2.5, 2.62, 2.75,
            2.87, 3.0, 3.2, 3.4, 3.6, 3.8, 4.0, 4.3, 4.7, 4.9,
            5.0, 5.5, 6.0, 6.5, 6.8, 7.0, 7.3, 7.5, 7.8, 8.0,
            8.4, 8.7, 9.0, 9.4, 9.6, 9.8, 10.0
    };

    /**
     * Limits value to −max..max: clamp(250, 180) is 180, and clamp(-30, 100) stays -30.
     */
    public static float clamp(float value,  float max) {
        return Math.min(max, Math.max(-max, value));
    }


    public static ColorFilter createColorFilter(int brightness,int contrast,int saturation,int hue) {
        ColorMatrix colorMatrix = new ColorMatrix();

        ColorMatrix tmpMatrix;


        // @Hue
        float value = clamp(hue,  180);
        // Rotates hue about the grey axis with luminance weights that sum to 1.0, so every row
        // sums to 1 and greys stay unchanged. At 90 degrees cos is 0 and sin is 1, so the red row
        // is (0, 0, 1): red output takes the input blue.
        if (value != 0) {
            float mat3[] = new float[25];
            value = value / 180 * (float) Math.PI;
            float cosVal = (float) Math.cos(value);
            float sinVal = (float) Math.sin(value);
            float lumR = 0.213f;
            float lumG = 0.715f;
            float lumB = 0.072f;
            mat3[0] = (lumR + cosVal * (1 - lumR) + sinVal * (-lumR));
            mat3[1] = (lumG + cosVal * (-lumG) + sinVal * (-lumG));
            mat3[2] = (lumB + cosVal * (-lumB) + sinVal * (1 - lumB));
            mat3[3] = 0;
            mat3[4] = 0;
            mat3[5] = (lumR + cosVal * (-lumR) + sinVal * (0.143f));
            mat3[6] = (lumG + cosVal * (1 - lumG) + sinVal * (0.140f));
            mat3[7] = (lumB + cosVal * (-lumB) + sinVal * (-0.283f));
            mat3[8] = 0;
            mat3[9] = 0;
            mat3[10] = (lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)));
            mat3[11] = (lumG + cosVal * (-lumG) + sinVal * (lumG));
            mat3[12] = (lumB + cosVal * (1 - lumB) + sinVal * (lumB));
            mat3[13] = 0;
            mat3[14] = 0;
            mat3[15] = 0;
            mat3[16] = 0;
            mat3[17] = 0;
            mat3[18] = 1;
            mat3[19] = 0;
            mat3[20] = 0;
            mat3[21] = 0;
            mat3[22] = 0;
            mat3[23] = 0;
            mat3[24] = 1;
            tmpMatrix = new ColorMatrix(mat3);
            colorMatrix.postConcat(tmpMatrix);
        }



        // @Contrast
        int newContrast = (int) clamp(contrast,  100);
        if (newContrast != 0) {


            float x;
            if (newContrast < 0) {
                // Negative contrast lowers x linearly from 127: -50 gives 63.5, and -100 gives 0.
                x = 127 + newContrast / 100f * 127;
            } else {
                x = newContrast % 1;
                if (x == 0) {
                    x = (float) contrastCurve[(int) newContrast];
                } else {
                    x = ((float) contrastCurve[((int) newContrast) << 0] * (1 - x)) + ((float) contrastCurve[(((int) newContrast) << 0) + 1] * (x));
                }
                // Curve value 1.0 (contrast 50) gives x = 254; 0.0 gives the neutral 127.
                x = 127 * x + 127;
            }


            // Each colour channel v becomes v·x/127 + (127 − x)/2: x = 254 gives 2v − 63.5, x =
            // 63.5 gives 0.5v + 31.75, and x = 0 sets every channel to 63.5.
            float mat3[] = new float[25];
            mat3[0] = (x / 127);
            mat3[1] = 0;
            mat3[2] = 0;
            mat3[3] = 0;
            mat3[4] = (0.5f * (127 - x));
            mat3[5] = 0;
            mat3[6] = (x / 127);
            mat3[7] = 0;
            mat3[8] = 0;
            mat3[9] = (0.5f * (127 - x));
            mat3[10] = 0;
            mat3[11] = 0;
            mat3[12] = (x / 127);
            mat3[13] = 0;
            mat3[14] = (0.5f * (127 - x));
            mat3[15] = 0;
            mat3[16] = 0;
            mat3[17] = 0;
            mat3[18] = 1;
            mat3[19] = 0;
            mat3[20] = 0;
            mat3[21] = 0;
            mat3[22] = 0;
            mat3[23] = 0;
            mat3[24] = 1;
            tmpMatrix = new ColorMatrix(mat3);
            colorMatrix.postConcat(tmpMatrix);
        }



        // @Brightness
        float newBrightness = brightness;
        // Adds the clamped brightness to the R, G and B offsets: 30 raises each channel by 30, and
        // -150 lowers it by 100.
        if (clamp(newBrightness,  100) != 0) {


            colorMatrix.postConcat(new ColorMatrix(new float[]{
                    1, 0, 0, 0, clamp(newBrightness,  100),
                    0, 1, 0, 0, clamp(newBrightness,  100),
                    0, 0, 1, 0, clamp(newBrightness,  100),
                    0, 0, 0, 1, 0,
                    0, 0, 0, 0, 1
            }));
        }



        // @Saturation
        float newSaturation = clamp(saturation,  100);
        int saturationSign = newSaturation > 0 ? 1 : newSaturation == 0 ? 0 : -1;
        if (saturationSign != 0) {
            // Positive saturation counts three times as strongly: 50 gives Val 2.5 and 100 gives
            // 4, while -50 gives 0.5 and -100 gives 0.
            float Val = (saturationSign > 0 ? newSaturation * 3 : newSaturation) / 100 + 1;
            // Each channel is mixed with a luminance weighted 0.3086/0.6094/0.0820, which sums to
            // 1.0, so greys stay put. Val 0 makes all three rows those weights (greyscale), and
            // Val above 1 pushes colours away from grey.
            float mat3[] = new float[25];
            mat3[0] = (0.3086f * (1 - Val) + Val);
            mat3[1] = (0.6094f * (1 - Val));
            mat3[2] = (0.0820f * (1 - Val));
            mat3[3] = 0;
            mat3[4] = 0;
            mat3[5] = (0.3086f * (1 - Val));
            mat3[6] = (0.6094f * (1 - Val) + Val);
            mat3[7] = (0.0820f * (1 - Val));
            mat3[8] = 0;
            mat3[9] = 0;
            mat3[10] = (0.3086f * (1 - Val));
            mat3[11] = (0.6094f * (1 - Val));
            mat3[12] = (0.0820f * (1 - Val) + Val);
            mat3[13] = 0;
            mat3[14] = 0;
            mat3[15] = 0;
            mat3[16] = 0;
            mat3[17] = 0;
            mat3[18] = 1;
            mat3[19] = 0;
            mat3[20] = 0;
            mat3[21] = 0;
            mat3[22] = 0;
            mat3[23] = 0;
            mat3[24] = 1;
            tmpMatrix = new ColorMatrix(mat3);
            colorMatrix.postConcat(tmpMatrix);
        }



        return new ColorMatrixColorFilter(colorMatrix);
    }
}
