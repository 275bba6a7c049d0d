/*
 * Lists fonts for a picker. Each cell is a font_item2 view whose text is drawn in the typeface
 * loaded from the asset path fonts[i]. Items are identified only by position, because getItem and
 * getItemId both return the index.
 */
package app.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsazo.musicbit.videostatusmaker.R;

public class FontAdapter extends BaseAdapter {

    public Context context;
    public String[] fonts;
    public FontAdapter(Context context, String[] fonts)
    {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"Mynewholder", "InflateParams"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        // The typeface is built from the asset again on every getView call for that position.
        final Typeface tf = Typeface.createFromAsset(context.getAssets(), fonts[i]);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent means no parent layout params are applied, and a fresh view
        // is built each time whatever view is passed in.
        View myView = inflater.inflate(R.layout.font_item2,null);
        TextView textView = myView.findViewById(R.id.font_tv);
        textView.setTypeface(tf);
        return myView;
    }
}
