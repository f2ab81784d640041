/*
 * Lets the user pick an app to play an MP4 video. It asks the PackageManager for activities that
 * handle ACTION_VIEW with type video/mp4 and lists each one's icon and label in a horizontal row.
 * A tap on a row emits that app's package name on a PublishSubject, which callers reach through
 * getPickedPackageSubject. The query runs once in onFinishInflate, so apps installed or removed
 * later appear only after the view is inflated again.
 */
package com.renravo.gallery.presentation.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;

import java.util.List;

import rx.subjects.PublishSubject;

public class VideoPlayerChooseView extends RelativeLayout {

    private AppAdapter mAdapter;

    private List<ResolveInfo> mResolveInfoList;
    private RecyclerView mRecycler;

    public VideoPlayerChooseView(Context context) {
        this(context, null);
    }

    public VideoPlayerChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Call only after onFinishInflate has created the adapter; before that, and in edit mode,
     * mAdapter is null and this throws.
     */
    public PublishSubject<String> getPickedPackageSubject() {
        return mAdapter.getPickedPackageSubject();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            PackageManager packageManager = getContext().getPackageManager();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("video/mp4");
            // With flags 0 the result is not limited to activities that declare the default
            // category; an empty result leaves the row empty.
            mResolveInfoList = packageManager.queryIntentActivities(intent, 0);

            mRecycler = (RecyclerView) findViewById(R.id.apps_recycler);
            mAdapter = new AppAdapter(mResolveInfoList, packageManager);
            // The true reverseLayout argument lays items out from the end edge, so the first match
            // sits at the far end of the row.
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    true));
            mRecycler.setAdapter(mAdapter);
        }
    }

    /**
     * Binds each resolved activity to a row and turns taps into package-name emissions.
     */
    static class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

        List<ResolveInfo> resolveInfos;
        PublishSubject<String> pickedPackageSubject;
        PackageManager packageManager;

        AppAdapter(List<ResolveInfo> list, PackageManager packageManager) {
            this.resolveInfos = list;
            // A PublishSubject delivers only the taps made after a subscriber subscribes; earlier
            // taps are lost.
            pickedPackageSubject = PublishSubject.create();
            this.packageManager = packageManager;
        }

        PublishSubject<String> getPickedPackageSubject() {
            return pickedPackageSubject;
        }

        @Override
        public int getItemCount() {
            return resolveInfos.size();
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            ResolveInfo resolveInfo = resolveInfos.get(position);
            // The listener is reset on every bind and captures this position's entry, so a
            // recycled holder emits the package of the app it now shows.
            holder.itemView.setOnClickListener(view -> pickedPackageSubject.onNext(resolveInfo.activityInfo.packageName));
            // The icon and label are loaded again on every bind rather than cached.
            holder.icon.setImageDrawable(resolveInfo.loadIcon(packageManager));
            holder.title.setText(resolveInfo.loadLabel(packageManager));
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot false, the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_app_recycler_item, parent, false);

            return new AppViewHolder(view);
        }

        class AppViewHolder extends RecyclerView.ViewHolder {

            final ImageView icon;
            final TextView title;

            AppViewHolder(View itemView) {
                super(itemView);
                // The lookups happen once per holder, so binds reuse these references.
                icon = (ImageView) itemView.findViewById(R.id.source_logo);
                title = (TextView) itemView.findViewById(R.id.app_title);
            }
        }
    }
}
