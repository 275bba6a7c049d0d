/*
 * Shows saved creations as thumbnails. Each path is loaded with Glide into the row image with a
 * placeholder, and a tap goes to OpenPreviewClickListener with the row position. The constructor
 * keeps the paths list it is given, but it does not store the callback.
 */
package app.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melsazo.musicbit.videostatusmaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyCreationAdapter extends RecyclerView.Adapter
{
    public Context context;
    public String selectedPath;
    /**
     * Makes a new Random on each call and returns an opaque color whose red, green and blue parts
     * are each drawn from 0 to 255.
     */
    public static int randomColor()
    {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * This empty list is replaced by the constructor argument.
     */
    public List<String> paths = new ArrayList<>();

    public MyCreationAdapter(Context context, CreationCallback callback, ArrayList<String> paths)
    {
        this.context = context;
        // The caller's list is kept by reference, so its later changes show up after a notify.
        this.paths = paths;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyCreationHolder holderView = (MyCreationHolder) holder;
        // The placeholder is shown while Glide loads the file at this position.
        Glide.with(this.context).load(this.paths.get(position)).apply(new RequestOptions().placeholder(R.mipmap.alternative_thumb)).into(holderView.thumbnail);

        // Each bind gives the thumbnail a listener that captures the current position.
        holderView.thumbnail.setOnClickListener(new OpenPreviewClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new MyCreationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycreation, parent, false));
    }

    @Override
    public int getItemCount() {
        // The row count follows paths directly, with no null check.
        return paths.size();
    }

    public static class MyCreationHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public RelativeLayout mainLayout;

        public MyCreationHolder(View view)
        {
            super(view);
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ randomColor(), randomColor()});
            gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            gradient.setGradientRadius(300);
            gradient.setCornerRadius(0.0f);
            thumbnail = view.findViewById(R.id.effect_ImageView);
            mainLayout = view.findViewById(R.id.recycle_Main);
        }
    }

    /**
     * Empty interface that serves only as the type of the constructor's callback parameter.
     */
    public interface CreationCallback {}
}
