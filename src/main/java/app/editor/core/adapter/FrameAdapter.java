/*
 * Draws one effect thumbnail per entry of frames through item_frame and marks one row by its
 * background. The adapter does not watch selectedPosition, so whoever changes it must call
 * notifyDataSetChanged for the highlight to move.
 */
package app.editor.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melsazo.musicbit.Model.Frame_Model;
import com.melsazo.musicbit.videostatusmaker.R;

import java.util.ArrayList;

/**
 * The effect list of the image editor: one thumbnail per entry, the entry at selectedPosition
 * framed in white.
 */
public class FrameAdapter extends BaseAdapter {

    public final Context context;

    /**
     * The list is held as passed, not copied, so outside changes show after the next
     * notifyDataSetChanged.
     */
    public final ArrayList<Frame_Model> frames;

    /**
     * The highlighted entry; 0 is the original image.
     */
    public int selectedPosition = 0;

    public FrameAdapter(Context context, ArrayList<Frame_Model> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false);
        }
        ((ImageView) view.findViewById(R.id.img_frame_thumb))
                .setImageResource(frames.get(position).getEffect_thumb());
        // Rows are recycled, so the background is set on every call; without the TRANSPARENT
        // branch a reused row would keep an old highlight.
        view.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        return view;
    }
}
