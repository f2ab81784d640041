/*
 * Shows the images and subfolders of one folder as tiles, holding a ContentModel per tile. A
 * folder tile enters that folder through the base class stack, and an image tile asks the
 * presenter to show the image. loadFolder empties the list and passes the folder's paths and this
 * adapter to the presenter's fetchPhotos, while addItem and addItemToBeginning are how models get
 * added. A selection mode, switched on by a long-press or switchSelectionMode, shows checkboxes
 * whose state is kept both on each model and in a list of selected paths. Each getItemCount call
 * also publishes the item count on a subject.
 */
package com.renravo.gallery.presentation.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.databinding.ImageItemBinding;
import com.renravo.gallery.data.ContentModel;
import com.renravo.gallery.presentation.GalleryPresenter;
import com.renravo.utils.CUtilsFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class ImageAdapter extends ContentAdapter<ImageAdapter.ImageViewHolder> {
    /**
     * Decides whether tiles show their checkbox.
     */
    private boolean isSelectingMode;
    private List<ContentModel> mImageList;
    private List<String> mSelectedItems;
    private PublishSubject<Integer> mItemsCountSubject;
    /**
     * Folder whose direct children addItem accepts; null until loadFolder or the first added item
     * sets it.
     */
    private String mFolderPath = null;
    /**
     * Index where addItemToBeginning inserts, which keeps new images after the folder tiles bound
     * so far.
     */
    private int mPositionAfterLastDir = 0;


    public ImageAdapter(ConstantsCore.MEDIA_TYPE mediaType, GalleryPresenter presenter) {
        super(mediaType, presenter);
        mImageList = new ArrayList<>();
        mSelectedItems = new ArrayList<>();
        mItemsCountSubject = PublishSubject.create();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ContentModel imageModel = mImageList.get(position);

        // The listener is set before setChecked so that restoring a recycled holder's state runs
        // this model's listener, not the one left by its previous model; it keeps the model flag
        // and mSelectedItems in step, with no duplicate paths.
        holder.binding.selectCheckbox.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            imageModel.setSelection(isChecked);
            if (isChecked) {
                if (!mSelectedItems.contains(imageModel.getPath())) {
                    mSelectedItems.add(imageModel.getPath());
                }
            } else {
                mSelectedItems.remove(imageModel.getPath());
            }
        }));

        holder.binding.selectCheckbox.setChecked(imageModel.isSelected());
        if (isSelectingMode) {
            holder.binding.selectCheckbox.setVisibility(View.VISIBLE);
        } else {
            holder.binding.selectCheckbox.setVisibility(View.GONE);
        }

        // Marks the model selected and turns selection mode on, and the true returned consumes the
        // long-press; the path reaches mSelectedItems only through the checkbox listener.
        holder.binding.photoImage.setOnLongClickListener(v -> {
            imageModel.setSelection(true);
            return switchSelectionMode(true);
        });

        if (CUtilsFile.isDirectory(imageModel.getPath())) {
            holder.binding.folderInfoLayout.setVisibility(View.VISIBLE);
            String folderName = new File(imageModel.getPath()).getName();
            holder.binding.folderName.setText(folderName);
            // A folder with no thumbnail shows a plain colour instead.
            if (imageModel.getImage() == null) {
                holder.binding.photoImage.setImageResource(R.color.colorPrimaryGreyDark);
            } else {
                holder.binding.photoImage.setImageBitmap(imageModel.getImage());
            }
            holder.binding.photoImage.setOnClickListener(v -> enterFolder(imageModel.getPath()));
            // Records the slot after the latest folder bound. For example, folders bound at
            // positions 0 and 1 leave 2, and addItemToBeginning inserts there. It changes on bind
            // and is reset when the list is cleared.
            mPositionAfterLastDir = position + 1;
        } else {
            holder.binding.folderInfoLayout.setVisibility(View.GONE);
            holder.binding.photoImage.setImageBitmap(imageModel.getImage());
            holder.binding.photoImage.setOnClickListener(v -> presenter.showImage(imageModel.getPath()));
        }
    }

    @Override
    public int getItemCount() {
        // Publishes on every call, so subscribers can receive the same count many times.
        mItemsCountSubject.onNext(mImageList.size());
        return mImageList.size();
    }

    /**
     * For example, with mFolderPath "/a", "/a/x.jpg" passes and "/a/b/y.jpg" does not; when
     * mFolderPath is null the first item's parent becomes the folder and that item passes.
     */
    private boolean isItemFromThisFolder(String itemPath) {
        String itemFolderPath = new File(itemPath).getParent();

        if (mFolderPath == null) {
            mFolderPath = itemFolderPath;
            return true;
        } else return mFolderPath.equals(itemFolderPath);
    }

    @Override
    void loadFolder(String path) {
        // Clears and notifies before fetching so the old folder's tiles disappear at once, and the
        // insertion slot restarts at 0; mFolderPath then becomes the new folder that addItem
        // filters against.
        mImageList.clear();
        mPositionAfterLastDir = 0;
        notifyDataSetChanged();
        mFolderPath = path;
        List<String> paths = presenter.fetchFiles(mediaType, mFolderPath);
        presenter.fetchPhotos(paths, this, null);
    }

    public void addItem(ContentModel imageModel) {
        // Skips items from other folders and items already in the list by equals, then notifies at
        // the index where the model was added.
        if (isItemFromThisFolder(imageModel.getPath()) && !mImageList.contains(imageModel)) {
            mImageList.add(imageModel);
            notifyItemInserted(mImageList.indexOf(imageModel));
        }
    }

    public void addItemToBeginning(ContentModel imageModel) {
        // Unlike addItem, no folder or duplicate check is made; with no folders bound the index is
        // 0, so the model goes first.
        mImageList.add(mPositionAfterLastDir, imageModel);
        notifyItemInserted(mImageList.indexOf(imageModel));
    }

    @Override
    public void clean() {
        // Turning selection off first clears the selected paths and model flags, before the list
        // is emptied.
        switchSelectionMode(false);
        mImageList.clear();
        mPositionAfterLastDir = 0;
        notifyDataSetChanged();
    }

    @Override
    public List<String> getItems() {
        // Builds a new list of paths in display order.
        List<String> paths = new ArrayList<>();
        for (ContentModel imageModel : mImageList) {
            paths.add(imageModel.getPath());
        }
        return paths;
    }

    public PublishSubject<Integer> getItemsCountSubject() {
        return mItemsCountSubject;
    }

    @Override
    public List<String> getSelectedItems() {
        // Returns the live list, not a copy, so callers see later selection changes.
        return mSelectedItems;
    }

    public boolean isSelectingMode() {
        return isSelectingMode;
    }

    @Override
    public void itemDeleted(String imagePath) {
        // Breaks right after removing, since carrying on a for-each over the changed list would
        // throw ConcurrentModificationException; only the first matching path is removed.
        for (ContentModel imageModel : mImageList) {
            if (imageModel.getPath().equals(imagePath)) {
                int position = mImageList.indexOf(imageModel);
                mImageList.remove(position);
                notifyItemRemoved(position);
                break;
            }
        }
    }

    /**
     * Always returns true, so a long-click listener can return it to consume the event. The
     * selection (model flags and selected paths) is reset only when turning the mode off.
     */
    public boolean switchSelectionMode(boolean turnOnSelectionMode) {
        // Notifying every item rebinds the tiles so their checkboxes show or hide, and the
        // presenter is told the new mode.
        isSelectingMode = turnOnSelectionMode;
        notifyDataSetChanged();
        presenter.switchSelectionMode(turnOnSelectionMode);
        if (!turnOnSelectionMode) {
            mSelectedItems.clear();
            for (ContentModel imageModel : mImageList) {
                imageModel.setSelection(false);
            }
        }
        return true;
    }

    /**
     * Binds the item layout once per holder, for reuse across positions.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageItemBinding binding;

        private ImageViewHolder(View v) {
            super(v);
            binding = ImageItemBinding.bind(v);
        }
    }
}
