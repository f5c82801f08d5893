/*
 * Full-screen image browser. The caller passes a list of image URLs under "image_list" and a start
 * position under "image_index". onCreate reads those extras before building the views, a
 * FragmentStatePagerAdapter creates one ImageDisplayFragment per URL, and a label shows the
 * current page as "n/total". The adapter and the page listener both read imageList, so it must be
 * set before initView runs.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivivia.library.widget.ImageBrowserViewPager;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity {

    @Bind(R.id.vp_image_browser)
    ImageBrowserViewPager vpImage;

    @Bind(R.id.tv_page_desc)
    TextView tvPageDesc;



    private PictureSlideAdapter adapter;
    private ArrayList<String> imageList;
    private int indexImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras first so that imageList exists when initView sets up the adapter. The
        // intent must carry "image_list"; otherwise imageList is null and the size() calls below
        // throw.
        initData();
        setContentView(R.layout.activity_image_browser);
        ButterKnife.bind(this);
        initView();
    }

    private void initData(){
        imageList = getIntent().getStringArrayListExtra("image_list");
        // When the extra is absent, the start position defaults to 0, the first image.
        indexImage = getIntent().getIntExtra("image_index",0);
    }


    private void initView(){

        adapter = new PictureSlideAdapter(getSupportFragmentManager());
        vpImage.setAdapter(adapter);
        vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Rewrites the label on every scroll callback, using the left-hand page's
                // position. While swiping from the first to the second of five images it reads
                // "1/5" until position becomes 1.
                StringBuilder builder = new StringBuilder();
                builder.append(position+1);
                builder.append("/");
                builder.append(imageList.size());
                tvPageDesc.setText(builder);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the requested image once the adapter is in place. With image_index 2 and four
        // URLs, the pager opens on the third image.
        vpImage.setCurrentItem(indexImage);

        // Shows the starting label straight away. Positions are 0-based, so image_index 2 with
        // four URLs shows "3/4".
        StringBuilder builder = new StringBuilder();
        builder.append(indexImage+1);
        builder.append("/");
        builder.append(imageList.size());
        tvPageDesc.setText(builder);


    }

    /**
     * Fragments that go off screen can be destroyed and later rebuilt through getItem, each time
     * receiving their URL and position as arguments.
     */
    private class PictureSlideAdapter extends FragmentStatePagerAdapter {
        public PictureSlideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDisplayFragment.newInstance(imageList.get(position), position);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }
    }
}
