/*
 * Turns the typed text into an image: an empty field is refused with an error; otherwise the field
 * is drawn into a bitmap kept in SharedImage.cachedBitmap, with the chosen opacity in
 * SharedImage.maxAlpha. The static Activity_AddText.textChanged is set to true, the field is reset
 * to its defaults, and the activity ends with RESULT_OK.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.image.filter.SharedImage;

import com.melsazo.musicbit.Activity.Activity_AddText;

public class AddTextDoneClickListener  implements View.OnClickListener{

    public final Activity_AddText addTextActivity;

    public AddTextDoneClickListener(Activity_AddText addTextActivity) {
        this.addTextActivity = addTextActivity;
    }

    @SuppressLint("Range")
    @Override
    public void onClick(View v) {
        // length counts characters, so a single space passes; only a truly empty field is refused.
        if (addTextActivity.fontEditText.length() == 0) {
            addTextActivity.fontEditText.setError("Please Enter Something !!");
        } else {

            Activity_AddText.textChanged = true;
            // This is read before the reset below puts the bar back to 255; otherwise the stored
            // opacity would always be 255.
            SharedImage.maxAlpha = addTextActivity.opacitySeekBar.getProgress();

            // The cursor is hidden first so it is not drawn into the bitmap.
            addTextActivity.fontEditText.setCursorVisible(false);

            // render the text field, including its background, into a bitmap
            View textView = addTextActivity.fontEditText;
            // The size comes from the laid-out view; a width or height of zero makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable background = textView.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
            textView.draw(canvas);
            // The bitmap is built before the text is cleared below; in the other order the image
            // would be empty.
            SharedImage.cachedBitmap = bitmap;

            addTextActivity.fontEditText.setText("");
            addTextActivity.fontEditText.clearFocus();

            //bg=0; al=255; fc=black;
            addTextActivity.fontEditText.setAlpha(255f);
            addTextActivity.opacitySeekBar.setProgress(255);
            addTextActivity.fontEditText.setBackgroundColor(Color.TRANSPARENT);
            addTextActivity.fontEditText.setTextColor(Color.BLACK);
            addTextActivity.fontEditText.setHintTextColor(Color.BLACK);

            addTextActivity.setResult(Activity.RESULT_OK);
            addTextActivity.finish();
        }
    }
}
