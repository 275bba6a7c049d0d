/*
 * Starts loading the next page when a downward scroll leaves the grid's last item fully visible.
 * It works on the fragment's shared state: isLoading lets only one page request run at a time, and
 * a null next page URL in pageInfo stops paging at the last page. Category position 0 uses the
 * home endpoint with VideoNextPageCallback; other positions use the category endpoint with
 * VideoPageAppendCallback. Both callbacks clear isLoading on a response and on a failure.
 */
package app.video.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsazo.musicbit.Retrofit.ApiInterface;

import app.api.ApiClient;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final VideoListFragment fragment;

    public InfiniteScrollListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast expects the GridLayoutManager set in setupRecyclerView.
        GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());

        if (dy > 0) {
            if (!fragment.isLoading) {
                if (layoutManager != null) {
                    int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Loading starts only when the last fully visible position is the list's final
                    // index; a partly visible last cell waits for more scrolling.
                    if (lastItem == fragment.videos.size() - 1) {
                        if(fragment.pageInfo.getNext_page_url() != null) {
                            // The page number advances before the request, so the request asks for
                            // the following page. No other request starts until its answer.
                            fragment.pageNumber++;
                            fragment.isLoading = true;
                            if (fragment.category_position==0) {
                                fragment.progressBar.setVisibility(View.VISIBLE);
                                ApiClient.getClient().create(ApiInterface.class).gethomepagenation(fragment.pageNumber)
                                        .enqueue(new VideoNextPageCallback(fragment));
                            } else  {
                                fragment.progressBar.setVisibility(View.VISIBLE);
                                ApiClient.getClient().create(ApiInterface.class).getpagenation(
                                        fragment.category_position,fragment.pageNumber)
                                        .enqueue(new VideoPageAppendCallback(fragment));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
