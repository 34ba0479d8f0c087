/*
 * Shows video thumbnails in a RecyclerView and reports taps by position through an optional
 * OnPhotoClickListener. Rows are inflated with the LayoutInflater taken from the constructor's
 * context. setPhotos and setOnPhotoClickListener only store their values; binding hands the
 * current list item and listener to the holder's bind method.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.VideoPost;

import java.util.List;

public class VgPhotoListAdpater extends RecyclerView.Adapter {
    /**
     * Receives the adapter position the row had when it was last bound.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }


    public VgPhotoListAdpater(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VgPhotoHolder holder = (VgPhotoHolder) viewHolder;
        bindHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List<VideoPost> photos;
    private OnPhotoClickListener listener;

    /**
     * Rows already bound keep the listener they captured; a new one reaches a row when it is bound
     * again.
     */
    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public void setPhotos(List<VideoPost> photos) {
        // Stores the list only; notifyDataSetChanged is not called here.
        this.photos = photos;
    }


    public VgPhotoHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false uses the parent's layout params without attaching
        // the view.
        View v = inflater.inflate(R.layout.item_vg_photo, parent, false);
        return new VgPhotoHolder(v);
    }


    public static class VgPhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivVideoThumb)
        ImageView ivVideoThumb;
        @BindView(R.id.ivMask)
        RealtimeBlurView ivMask;
        @BindView(R.id.ibPlay)
        ImageView ibPlay;


        public VgPhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null video passes a null url to loadWithDefaults, and the click handler is still set.
         */
        public void bind( VideoPost video, final int position, final OnPhotoClickListener listener) {
            String url = video != null ? video.thumbUrl : null;

            // The blur mask is set to GONE on every bind, so a recycled row never shows it.
            ivMask.setVisibility(View.GONE);
            ImageLoader.getInstance().loadWithDefaults(ivVideoThumb, url);
            // The handler captures the bind-time position and listener, and checks the listener
            // for null only when tapped.
            ivVideoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onPhotoClick(position);
                }
            });
        }
    }

    public void bindHolder(VgPhotoHolder holder, int position) {
        // Indexes photos directly, with no null or range check, relying on getItemCount having
        // sized the rows from the same list.
        holder.bind(photos.get(position), position, listener);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindHolder is not reached.
        return photos != null ? photos.size() : 0;
    }
}
