/*
 * Shows the last caught theft record: its time, a three-column grid of the record's photos
 * decrypted by an injected interactor, and a save-to-gallery checkbox. The catch and close buttons
 * both pass the checkbox state to the shared presenter. The presenter then deletes the record
 * unless it is kept, and dismisses its sheet. All binding is skipped in layout-editor edit mode.
 */
package com.renravo.thiefcaught.presentation;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.ViewThiefCaughtBinding;
import com.renravo.gallery.data.ContentModel;
import com.renravo.gallery.domain.GetDecryptedBitmapInteractor;
import com.renravo.utils.CUtilsFile;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ThiefCaughtView extends RelativeLayout {
    @Inject ThiefCaughtPresenter presenter;
    @Inject GetDecryptedBitmapInteractor decryptedBitmapInteractor;

    private ViewThiefCaughtBinding mViewBinding;
    
    public ThiefCaughtView(Context context) {
        this(context, null);
    }

    public ThiefCaughtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The presenter and the bitmap interactor are both injected here from the application
     * component, so the application context must be a RenravoApp.
     */
    public ThiefCaughtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RenravoApp app = (RenravoApp) getContext().getApplicationContext();
        app.getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if ( !isInEditMode() ) {
            mViewBinding = ViewThiefCaughtBinding.bind(this);

            // Reads the date the presenter holds at inflation time, so later changes to it are not
            // shown.
            mViewBinding.timeText.setText(String.format(getContext().getString(R.string.last_crime_time), presenter.getLastCaughtDate()));

            RecyclerView thiefPhotoRecycler = mViewBinding.thiefPhotoRecycler;
            ThiefPhotoAdapter photoAdapter = new ThiefPhotoAdapter();
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
            thiefPhotoRecycler.setLayoutManager(mLayoutManager);
            thiefPhotoRecycler.setAdapter(photoAdapter);

            // The interactor delivers decrypted photos one ContentModel at a time, and each is
            // added to the grid as it arrives. Errors are only printed, and completion does
            // nothing.
            decryptedBitmapInteractor.execute(
                    contentModel -> photoAdapter.addPhoto(contentModel),
                    throwable -> throwable.printStackTrace(),
                    () -> {
                    },
                    CUtilsFile.getImageFromPath(presenter.getCrimeSourcesPath())
            );
            // A checked checkbox keeps the file for the gallery and an unchecked one deletes it;
            // either way the presenter clears its record.
            mViewBinding.catchButton.setOnClickListener(v ->
                    presenter.discardCaughtRecord(mViewBinding.saveToGalleryCheckbox.isChecked()));

            mViewBinding.closeImg.setOnClickListener(v ->
                    presenter.discardCaughtRecord(mViewBinding.saveToGalleryCheckbox.isChecked()));
        }
    }

    /**
     * Keeps photos in arrival order and shows each bitmap in an image_item cell.
     */
    static class ThiefPhotoAdapter extends RecyclerView.Adapter<ThiefPhotoAdapter.PhotoHolder> {
        private List<ContentModel> mImageList = new ArrayList<>();

        /**
         * Reports an insert at the photo's index in the list; for example, the third photo added
         * is inserted at position 2.
         */
        void addPhoto(ContentModel photo) {
            mImageList.add(photo);
            notifyItemInserted(mImageList.indexOf(photo));
        }

        @Override
        public int getItemCount() {
            return mImageList.size();
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            holder.imageView.setImageBitmap(mImageList.get(position).getImage());
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_item, parent, false);

            return new PhotoHolder(itemView);
        }


        /**
         * Looks up the photo ImageView once per holder, so binding only has to set the bitmap.
         */
        class PhotoHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            PhotoHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.photo_image);
            }
        }
    }
}
