/*
 * Serves a fixed array of frame drawables to an AdapterView. Position doubles as item id, and
 * getItem returns the resource id boxed as an Integer.
 */
package com.dalralio.Happy_Birthday_Frames.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalralio.Happy_Birthday_Frames.R;

/**
 * One ImageView per frame for the frame grids. imageIds holds the frame drawables in grid order.
 */
public class FrameImageAdapter extends BaseAdapter {

    /**
     * Public so callers can read the frame order. A position outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException in getItem and getView.
     */
    public int[] imageIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5};
    private Context context;

    public FrameImageAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return imageIds.length;
    }

    public Object getItem(int position) {
        return imageIds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView already has its 400-pixel height, fit-centre scaling and padding,
        // so only a new one is set up. Every view gets the image of its position.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 400));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(8, 8, 8, 8);
        }
        imageView.setImageResource(imageIds[position]);
        return imageView;
    }
}
