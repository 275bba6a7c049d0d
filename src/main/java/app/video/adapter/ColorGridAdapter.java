/*
 * Backs a grid of color swatches with one cell per entry in colors, each an item_color view whose
 * image is tinted with that color. getItem and getItemId both return the position, so callers look
 * the color up themselves.
 */
package app.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melsazo.musicbit.videostatusmaker.R;

public class ColorGridAdapter extends BaseAdapter {

    public Context context;
    public int[] colors;
    public ColorGridAdapter(Context context, int[] colors)
    {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("Mynewholder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new view is inflated on every call, and the view argument is never reused.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.item_color,null);
        ImageView colorImg = myView.findViewById(R.id.color_img);
        // The int is used as a color filter that tints the image with colors[i], and i must be
        // within colors.length.
        colorImg.setColorFilter(colors[i]);
        // Clipping to the outline limits drawing to the view's outline shape.
        colorImg.setClipToOutline(true);

        return myView;
    }
}
