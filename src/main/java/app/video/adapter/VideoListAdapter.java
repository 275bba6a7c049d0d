/*
 * Binds VideoData items to grid cells: the name, a thumbnail loaded by Glide with a placeholder, a
 * shortened view count and a click listener made from this adapter and the position. The adapter
 * keeps the list it is given rather than a copy, so whoever adds to that list only needs to call
 * notifyDataSetChanged. Each position slides in once, the first time it is bound beyond the
 * highest position animated so far.
 */
package app.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsazo.musicbit.Model.VideoData;
import com.melsazo.musicbit.videostatusmaker.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<VideoData> videos = new ArrayList<>();
    /**
     * Highest position animated so far. -1 lets position 0 animate, and positions at or below it
     * never animate again, even after the list is refreshed.
     */
    public int lastAnimatedPosition = -1;

    /**
     * Provide a reference to the views for the data item
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameText;
        public RelativeLayout container;
        public TextView viewsText;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.video_thumb);
            nameText = itemView.findViewById(R.id.video_name);
            container =  itemView.findViewById(R.id.video_layout);
            viewsText = itemView.findViewById(R.id.viewtext);

            nameText.setSelected( true);
        }
    }

    public VideoListAdapter(Context context, List<VideoData> videos) {
        this.context = context;
        this.videos = videos;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        holder.nameText.setText(videos.get(position).getName());
        Glide.with(context).load(videos.get(position).getThumbnail()).placeholder(R.mipmap.alternative_thumb).into(holder.thumbnail);

        // Format the view count with a k/M/B/... suffix from thousands on
        TextView viewsText = holder.viewsText;
        Number views = videos.get(position).getViews();
        // Index 0 is never used for output: the suffix branch needs an exponent of at least 3, so
        // the index is at least 1.
        char[] suffixes = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long viewCount = views.longValue();
        double viewCountValue = viewCount;
        // The exponent is the digit count minus one. 15300 gives 4, suffix index 1 and the text
        // 15.3k; 999 gives 2 and prints plainly as 999. A count of 0 makes log10 negative
        // infinity, which casts to the smallest int and falls to the plain branch.
        int exponent = (int) Math.floor(Math.log10(viewCountValue));
        int suffixIndex = exponent / 3;
        String formatted;
        if (exponent >= 3 && suffixIndex < 7) {
            DecimalFormat format = new DecimalFormat("#0.0");
            double divisor = Math.pow(10.0, suffixIndex * 3);
            formatted = format.format(viewCountValue / divisor) + suffixes[suffixIndex];
        } else {
            formatted = new DecimalFormat("#,##0").format(viewCount);
        }
        viewsText.setText(formatted);

        // Each bind makes a fresh listener holding the position at bind time.
        holder.container.setOnClickListener(new VideoPlayClickListener(this,position));
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
            holder.itemView.startAnimation(animation);
            lastAnimatedPosition = position;
        }

    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }
}
