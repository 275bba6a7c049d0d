/*
 * Shows album images in a RecyclerView. Each row loads its Album_File path with Glide as a
 * center-cropped image, and a tap is handed to SelectImageClickListener with that row's position.
 * Callers fill the public albums list directly, and the adapter only reads it.
 */
package app.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.melsazo.musicbit.Model.Album_File;
import com.melsazo.musicbit.videostatusmaker.R;

import java.util.ArrayList;

public class AlbumImageAdapter extends RecyclerView.Adapter  {

    public ArrayList<Album_File> albums = new ArrayList<>();
    public Context context;

    public AlbumImageAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumHolder holderView = (AlbumHolder) holder;
        // The path comes from the Album_File at the bound position, so position must be a valid
        // index into albums.
        RequestBuilder<Drawable> request = Glide.with(context).load(albums.get(position).getPath());
        // The signature key is the current time in milliseconds, so every bind gets a new cache
        // key and Glide loads the file again instead of reusing a cached result for the same path.
        request.apply(RequestOptions.centerCropTransform()
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))))
                .into(holderView.image);

        // A new listener is made on every bind so that it captures the position this row holds
        // now.
        holderView.image.setOnClickListener(new SelectImageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // while leaving it to RecyclerView to attach the view.
        return new AlbumHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_imageselect, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when albums has been set to null.
        return albums != null ? albums.size() : 0;
    }

    public class AlbumHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;

        public AlbumHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.selected_ImageView);
        }
    }
}
