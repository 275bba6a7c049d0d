/*
 * Shows one category's videos in a two-column grid with pull-to-refresh, page-by-page loading and
 * an animation shown without a connection. onCreate reads the category position and makes the
 * video list and page holder. onCreateView finds the views, starts the first-page request and
 * builds the adapter over that same list. The public fields are the state that the scroll listener
 * and the response callbacks change directly.
 */
package app.video.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.video.adapter.VideoListAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.melsazo.musicbit.Model.VideoData;
import com.melsazo.musicbit.Retrofit.ApiInterface;
import com.melsazo.musicbit.videostatusmaker.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public String prefs_name = "home_preference";

    /**
     * Page to request next. Refresh resets it to 1, the scroll listener raises it before a
     * request, and the next-page callbacks lower it on failure.
     */
    public Integer pageNumber = 1;
    /**
     * Set only by the scroll listener and cleared by its callbacks; first-page loads ignore it.
     */
    public boolean isLoading = false;


    public List<VideoData> videos;
    /**
     * Holds only the next page URL of the last answer; null stops further paging.
     */
    public VideoData pageInfo;
    public LottieAnimationView animationView;

    public VideoListAdapter adapter;
    /**
     * 0 selects the home endpoints; any other value is sent as the category in page requests.
     */
    public Integer category_position;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    /**
     * The keys "category_id" and "cat_pos" must match the ones read back in onCreate.
     */
    public static Fragment newInstance(int category_id, int category_position) {
        Bundle args = new Bundle();
        args.putInt("category_id", category_id);
        args.putInt("cat_pos", category_position);

        Fragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Capturing the arguments passed to this fragment
        pageInfo = new VideoData();
        videos = new ArrayList<>();

        // Requires arguments from newInstance; without them getArguments() returns null.
        category_position = getArguments().getInt("cat_pos");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_video, container, false);

        getActivity().getSharedPreferences(prefs_name, Context.MODE_PRIVATE);

        recyclerView = root.findViewById(R.id.frecycle);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        animationView = root.findViewById(R.id.animationView);
        progressBar = root.findViewById(R.id.progress);

        // Without a connection the animation and refresh spinner show and the grid hides, but a
        // load is still started below.
        if(!isNetworkAvailable()) {

            animationView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            progressBar.setVisibility(View.INVISIBLE);
        }


        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Restarting at page 1: the first-page callbacks clear the list, so the
                        // answer replaces it.
                        pageNumber = 1;
                        loadVideos();
                    }
                }
        );


        ConnectivityManager connectivityManager
                = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Unlike isNetworkAvailable, this checks only that an active network exists. Without one
        // the scroll listener is never added, so paging stays off for this view.
        boolean isConnected = activeNetworkInfo != null;






        if (isConnected) {
            // enqueue returns before the answer arrives, so setupRecyclerView below sets the
            // adapter before Retrofit delivers the callback on the main thread.
            loadVideos();
            recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
            setupRecyclerView();
        }
        else {
            loadVideos();
            setupRecyclerView();
        }


        return root;
    }








    public final void setupRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        adapter = new VideoListAdapter(getActivity(), videos);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final void loadVideos() {
        if (category_position==0) {
            ApiClient.getClient().create(ApiInterface.class).gethomepagenation(pageNumber)
                    .enqueue(new VideoFirstPageCallback(this));
        } else {
            ApiClient.getClient().create(ApiInterface.class).getpagenation(category_position,pageNumber)
                    .enqueue(new VideoPageReplaceCallback(this));
        }
    }



}
