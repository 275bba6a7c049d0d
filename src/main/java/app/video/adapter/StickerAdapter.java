/*
 * Supplies sticker cells for a grid. Each item is a drawable resource id loaded with Glide into an
 * item_sticker image. getView reuses a recycled view when one is passed and inflates a new one
 * only when the view is null.
 */
package app.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.melsazo.musicbit.videostatusmaker.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    public Context context;
    /**
     * Holds the image of whichever cell was bound last and is overwritten on every getView call.
     */
    public ImageView  imageView;
    public LayoutInflater inflater;
    public ArrayList<Integer> stickers;
    public StickerAdapter(Context context, ArrayList<Integer> stickers)
    {
        this.context = context;
        this.stickers = stickers;
        // The inflater is fetched once here and reused for every cell.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the resource id itself, while getItemId returns the position.
        return stickers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View rowView = view;
        if (rowView == null)
        {
            rowView = inflater.inflate(R.layout.item_sticker,null);

        }
        // The lookup runs on every call, including when the row view was reused.
        imageView = rowView.findViewById(R.id.img_edit);
        // Unboxing a null entry would throw here. ApplicationVersionSignature keys Glide's cache
        // by the app's version, so a sticker's cached image is reused until that version changes.
        Integer stickerId = stickers.get(i).intValue();
        // Build the drawable request for the sticker id and sign it with a context-based key
        Glide.with(context).load(stickerId)
                .apply(RequestOptions.signatureOf(ApplicationVersionSignature.obtain(context))).into(imageView);
        System.gc();
        return rowView;
    }
}
