/*
 * Lists the paths of audio or video files and folders, each with an icon for its kind. Tapping a
 * folder enters it through the base class stack, and tapping a file asks the presenter to play it
 * as audio or video. Selection has no separate mode here: checking any box, including by
 * long-press, adds the path and switches the presenter into selection mode, and unchecking the
 * last one switches it off. The path list is the one given to the constructor and is refilled in
 * place. Each getItemCount call also publishes the item count on a subject.
 */
package com.renravo.gallery.presentation.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.databinding.MediaItemBinding;
import com.renravo.gallery.presentation.GalleryPresenter;
import com.renravo.utils.CUtilsFile;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class MediaListAdapter extends ContentAdapter<MediaListAdapter.MediaViewHolder> {
    /**
     * Paths shown, in display order; shared with the constructor's caller.
     */
    private List<String> mItemPathsList;
    /**
     * The only record of selection; checkboxes are restored from it on bind.
     */
    private List<String> mSelectedItems;
    private PublishSubject<Integer> mItemsCountSubject;

    public MediaListAdapter(ConstantsCore.MEDIA_TYPE mediaType, GalleryPresenter presenter, List<String> fetchedFiles) {
        super(mediaType, presenter);
        // Keeps the caller's list, not a copy: loadFolder and clean change the caller's list too.
        mItemPathsList = fetchedFiles;
        mSelectedItems = new ArrayList<>();
        mItemsCountSubject = PublishSubject.create();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        String path = mItemPathsList.get(position);
        String name = CUtilsFile.getNameFromPath(path, "Media file");

        // Checking the box runs the checkbox listener, so a long-press selects the item and the
        // true returned consumes the event.
        holder.itemView.setOnLongClickListener(v -> {
            holder.binding.itemCheckBox.setChecked(true);
            return true;
        });

        // Set before setChecked so that restoring a recycled holder's state updates this path, not
        // the path the holder showed before.
        holder.binding.itemCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!mSelectedItems.contains(path)) {
                    mSelectedItems.add(path);
                }
                if (!mSelectedItems.isEmpty()) {
                    presenter.switchSelectionMode(true);
                }
            } else {
                mSelectedItems.remove(path);
                if (mSelectedItems.isEmpty()) {
                    presenter.switchSelectionMode(false);
                }
            }
        });
        // Paths are matched by equals, so the same path stays checked across rebinds and folder
        // changes.
        holder.binding.itemCheckBox.setChecked(mSelectedItems.contains(path));

        if (CUtilsFile.isDirectory(path)) {
            holder.binding.iconView.setImageResource(R.drawable.ic_folder_multiple_image_white_24dp);
            holder.binding.itemText.setText(name);
            holder.binding.rootCard.setOnClickListener(v -> enterFolder(path));
        } else {
            // AUDIO and VIDEO are the only types that choose an icon here.
            if (mediaType == ConstantsCore.MEDIA_TYPE.AUDIO) {
                holder.binding.iconView.setImageResource(R.drawable.ic_voicemail_white_24dp);
            } else if (mediaType == ConstantsCore.MEDIA_TYPE.VIDEO) {
                holder.binding.iconView.setImageResource(R.drawable.ic_video_white_24dp);
            }
            holder.binding.itemText.setText(name);
            holder.binding.rootCard.setOnClickListener(v -> playMedia(path));
        }
    }

    private void playMedia(String path) {
        // Other media types do nothing on tap.
        if (mediaType == ConstantsCore.MEDIA_TYPE.AUDIO) {
            presenter.playAudio(path);
        } else if (mediaType == ConstantsCore.MEDIA_TYPE.VIDEO) {
            presenter.playVideo(path);
        }
    }

    @Override
    void loadFolder(String folderPath) {
        // Refills the list in place, so it stays the one the owning view refreshes.
        mItemPathsList.clear();
        mItemPathsList.addAll(presenter.fetchFiles(mediaType, folderPath));
        notifyDataSetChanged();
    }


    @Override
    public void clean() {
        // Empties the caller's list too; selected paths are kept.
        mItemPathsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        mItemsCountSubject.onNext(mItemPathsList.size());
        return mItemPathsList.size();
    }

    @Override
    public List<String> getItems() {
        return null;
    }

    public PublishSubject<Integer> getItemsCountSubject() {
        return mItemsCountSubject;
    }

    @Override
    public List<String> getSelectedItems() {
        // Returns the live list, not a copy.
        return mSelectedItems;
    }

    @Override
    public void itemDeleted(String musicPath) {
        // Removes only the first occurrence; a path not in the list is ignored.
        int index = mItemPathsList.indexOf(musicPath);
        if (index > -1) {
            mItemPathsList.remove(index);
            notifyItemRemoved(index);
            // publishes the new item count
            getItemCount();
        }
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once from the inflated item view and reused for each bound position.
         */
        MediaItemBinding binding;

        MediaViewHolder(View itemView) {
            super(itemView);
            binding = MediaItemBinding.bind(itemView);
        }
    }
}
