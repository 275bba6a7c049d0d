/*
 * Shows the images chosen for a video and decodes each file path straight into a bitmap. Each row
 * wires its controls to listeners: select to CreationTabClickListener, edit to
 * OpenEditorClickListener, delete to DeleteImageClickListener, and a long press on the image to
 * selectionManager. Which controls are hidden depends on the host: inside Activity_SelectImage the
 * select and edit controls are hidden, and elsewhere delete is hidden. Rows also take swipe
 * callbacks through SwipeAware and change their background to show it.
 */
package app.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsazo.musicbit.Activity.Activity_SelectImage;
import com.melsazo.musicbit.videostatusmaker.R;

import java.util.ArrayList;

import app.creation.ItemActionListener;
import app.creation.SwipeAware;
import app.creation.SwipeMarker;

public class SelectedImageAdapter extends RecyclerView.Adapter implements SwipeMarker
{
    /**
     * updatePaths replaces this list as a whole. Listeners read it either by index (edit and
     * delete) or by path (select).
     */
    public ArrayList<String> paths = new ArrayList<>();
    public Context context;
    /**
     * Receives the holder from LongPressListener when a row's image is long-pressed.
     */
    public final ItemActionListener selectionManager;

    public SelectedImageAdapter(Context context, ItemActionListener selectionManager)
    {
        this.context = context;
        this.selectionManager = selectionManager;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedImageHolder viewHolder = (SelectedImageHolder) holder;
        // decodeFile returns null for a file it cannot read, and setting that null bitmap clears
        // the image.
        viewHolder.image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        String path = paths.get(position);
        if (context instanceof Activity_SelectImage) {
            // Neither branch sets any control back to visible.
            viewHolder.selectLayout.setVisibility(View.GONE);
            viewHolder.editLayout.setVisibility(View.GONE);
        }
        else {
            viewHolder.deleteLayout.setVisibility(View.GONE);
        }
        // The select listener is keyed by path so it can find the image's current index even after
        // the list shifts.
        viewHolder.selectLayout.setOnClickListener(new CreationTabClickListener(this, path));

        // The edit and delete listeners capture the position at bind time, and updatePaths rebinds
        // every row so those positions stay in step.
        viewHolder.editLayout.setOnClickListener(new OpenEditorClickListener(this, position));

        // The holder itself is passed so that selectionManager receives the exact row that was
        // pressed.
        viewHolder.image.setOnLongClickListener(new LongPressListener(this, viewHolder));

        viewHolder.deleteLayout.setOnClickListener(new DeleteImageClickListener(this, position));
    }
    /**
     * Keeps the given list by reference and notifies the adapter so that every row is rebound.
     */
    public void updatePaths(ArrayList<String> pathList)
    {
        this.paths = pathList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new SelectedImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selection_adapter_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while paths is null.
        return paths != null ? paths.size() : 0;
    }

    public class SelectedImageHolder extends RecyclerView.ViewHolder implements SwipeAware
    {
        public ImageView image;
        public FrameLayout selectLayout;
        public FrameLayout editLayout;
        public FrameLayout deleteLayout;

        public SelectedImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.selected_ImageView);
            selectLayout = itemView.findViewById(R.id.selectImage_Layout);
            editLayout = itemView.findViewById(R.id.editImage_Layout);
            deleteLayout = itemView.findViewById(R.id.fl_imgdelete);
        }


        /**
         * Part of SwipeAware, paired with onItemSwiped below.
         */
        @Override
        public void resetView() {
            // Clears the swipe highlight.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        /**
         * Marks the row light gray while it is swiped, and resetView clears it again.
         */
        @Override
        public void onItemSwiped() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
    }
}
