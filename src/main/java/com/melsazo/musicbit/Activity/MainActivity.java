/*
 * Main screen that fetches a list of tab categories from a remote API and shows one video-list
 * page per category in a swipeable pager with custom tab headers. On creation it requests storage
 * and location permissions, checks connectivity to choose between the normal layout and the
 * offline animation with its retry button, attaches retry and settings listeners, and starts the
 * asynchronous tab load. The fetched list is kept in tabDataList, which the inner pager adapter
 * reads on every call for its page count, pages and tab views. A watermark PNG is written to the
 * app's base folder once storage permission is granted, or straight away on platforms without
 * runtime permissions.
 */
package com.melsazo.musicbit.Activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.melsazo.musicbit.Model.TabData;
import com.melsazo.musicbit.Retrofit.ApiInterface;
import com.melsazo.musicbit.Utilities.CustomTabLayout;
import com.melsazo.musicbit.videostatusmaker.R;

import app.creation.NavigationActivity;
import app.api.ApiClient;
import app.ui.listeners.MainActivityRetryClickListener;
import app.ui.listeners.MainActivitySettingsClickListener;
import app.ui.listeners.MainActivityTabSelectedListener;
import app.helper.AdHelper;
import app.video.fragment.VideoListFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends NavigationActivity {
    /**
     * Starts as an empty list in onCreate and is replaced by the response body on a successful
     * load, so its size is the number of tabs.
     */
    public List<TabData> tabDataList;
    public CustomTabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public LottieAnimationView animationView;
    public RelativeLayout mainLayout;
    public RelativeLayout notFoundLayout;
    public ImageView retryButton;
    public ImageView settingIcon;
    public static boolean isConnected(MainActivity activity) {
        return activity.hasNetworkConnection();

    }
    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network the manager returns null, which gives false.
     */
    public final boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestStoragePermission();
        tabDataList = new ArrayList<>();
        animationView = (LottieAnimationView)findViewById(R.id.animationView);
        mainLayout = (RelativeLayout) findViewById(R.id.relative_main);
        retryButton = (ImageView) findViewById(R.id.retry);
        settingIcon = (ImageView) findViewById(R.id.ic_setting);
        notFoundLayout = (RelativeLayout) findViewById(R.id.not_found);
        // Offline start shows the animation and retry button and hides both content layouts. The
        // tab load below is still started either way.
        if(!isConnected(this)){
            animationView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            notFoundLayout.setVisibility(View.INVISIBLE);
        }
        retryButton.setOnClickListener(new MainActivityRetryClickListener(this));
       settingIcon.setOnClickListener(new MainActivitySettingsClickListener(this));
        loadTabs();



    }
    /**
     * Page count and pages come from tabDataList at the moment of each call. Each position gets a
     * VideoListFragment built from that entry's id and its position.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabDataList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return VideoListFragment.newInstance(tabDataList.get(position).getId(), position);
        }

        // Builds the custom tab view with the category image and name
        public View getTabView(int position) {
            // Inflated with a null parent because the view is handed to a tab as its custom view,
            // not added to a parent here.
            View view = LayoutInflater.from(MainActivity.this.getApplicationContext())
                    .inflate(R.layout.custom_tab, null);
            TextView tabTextView = (TextView) view.findViewById(R.id.tabTextView);
            ImageView categoryImage = (ImageView) view.findViewById(R.id.cat_img);
            Glide.with(view)
                    .load(tabDataList.get(position).getCategory_image())
                    .placeholder(R.drawable.video_loading)
                    .into(categoryImage);
            tabTextView.setText(tabDataList.get(position).getName());
            tabTextView.setSelected(true);
            return view;
        }



    }

    public final void loadTabs() {
        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks on
        // the Android main thread, so the view changes inside them are made on the UI thread.
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<List<TabData>> call = apiService.gettabData();
        call.enqueue(new Callback<List<TabData>>() {
            @Override
            public void onResponse(Call<List<TabData>> call, Response<List<TabData>> response) {
                if (response.isSuccessful()) {
                    tabDataList = response.body();
                    // Only a successful response with at least one entry builds the tabs, an empty
                    // list shows the not-found layout, and a failed call shows the offline layout
                    // with its retry button.
                    if (tabDataList.size() > 0) {

                        viewPager = (ViewPager) findViewById(R.id.viewpager);
                        // Keeps up to 50 pages on each side of the current one alive. For example,
                        // from tab 0 pages 1 to 50 stay created, so a list of up to 51 tabs never
                        // rebuilds a page while swiping.
                        viewPager.setOffscreenPageLimit(50);
                        tabLayout = (CustomTabLayout) findViewById(R.id.tabs);
                        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                        // First colour is for unselected tab text, second for the selected tab.
                        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
                        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(pagerAdapter);
                        // Creates one tab per adapter page, which is why the loop below can fetch
                        // a tab for every index and give it the custom view.
                        tabLayout.setupWithViewPager(viewPager);
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            View customTab = pagerAdapter.getTabView(i);
                            tab.setCustomView(customTab);


                        }

                        // The first tab starts selected, so its label is turned white by hand.
                        // Index 0 exists here because this branch runs only for a non-empty list.
                        TextView txtView = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tabTextView);
                        txtView.setTextColor(getResources().getColor(R.color.white));
                        // findViewById returns the first view with this id found under the tab
                        // layout, and that view gets the viewcolor background.
                        View view= tabLayout.findViewById(R.id.view);
                        view.setBackgroundResource(R.color.viewcolor);
                        txtView.setSelected(true);

                        // Later selection changes are handled by the listener, which receives this
                        // activity.
                        tabLayout.setOnTabSelectedListener(new MainActivityTabSelectedListener(MainActivity.this));
                    }

                    else
                    {
                        notFoundLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A non-success HTTP status is passed to onFailure with a null throwable, so
                    // server errors and network failures show the same offline state.
                    onFailure(call, null);
                }
            }
            @Override
            public void onFailure(Call<List<TabData>> call, Throwable t) {
                animationView.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.INVISIBLE);
                notFoundLayout.setVisibility(View.INVISIBLE);
            }
        });

    }


    // Request code 786 is answered in onRequestPermissionsResult
    public final void requestStoragePermission() {
        // From Android 6.0 these permissions are requested at runtime and the answer arrives
        // later. Below that they are granted at install, so the watermark is written immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 786);
        } else {
            saveWatermark();
        }
    }

    /**
     * Decodes the watermark drawable and writes it as watermark.png in the base folder, replacing
     * any file of that name. Any exception ends the method quietly.
     */
    public void saveWatermark()  {
        try {
            File appFolder = new File(AdHelper.getBaseDir(this));
            if (!appFolder.exists()) {
                // mkdir makes only the last folder of the path, not missing parents. Its result is
                // not checked here because the exists check below decides which branch runs.
                appFolder.mkdir();
            }

            File folder = new File(AdHelper.getBaseDir(this));
            if (folder.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
                FileOutputStream out = new FileOutputStream(new File(AdHelper.getBaseDir(this), "watermark.png"));
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

            } else if (folder.mkdir()) {
                // The folder has just been created, so this second call takes the branch that
                // writes the file. A folder that can't be made writes nothing.
                saveWatermark();
            }
        }catch (Exception e){

        }

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==786){
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE since it comes
            // first in the requested array. Denying location alone still writes the watermark.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveWatermark();
            }



        }
    }



    /**
     * The empty body makes no call to the superclass, so pressing Back does not finish this
     * activity.
     */
    @Override
    public void onBackPressed() {

    }



    /**
     * This and the following lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
