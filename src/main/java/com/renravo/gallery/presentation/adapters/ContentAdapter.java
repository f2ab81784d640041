/*
 * Base for adapters that browse folders of media: enterFolder saves the parent of the entered
 * folder on a stack and has the subclass load the folder, and moveOut pops that stack and loads
 * the saved folder again. Subclasses supply the loading itself, clearing, the item and
 * selected-item lists, and removal of a deleted item.
 */
package com.renravo.gallery.presentation.adapters;

import android.support.v7.widget.RecyclerView;

import com.renravo.core.ConstantsCore;
import com.renravo.gallery.presentation.GalleryPresenter;

import java.io.File;
import java.util.List;
import java.util.Stack;

public abstract class ContentAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    final ConstantsCore.MEDIA_TYPE mediaType;
    final GalleryPresenter presenter;
    /**
     * Each entry is a folder to return to, pushed by enterFolder and popped by moveOut.
     */
    private Stack<String> mPathStack;

    ContentAdapter(ConstantsCore.MEDIA_TYPE mediaType, GalleryPresenter presenter) {
        this.mediaType = mediaType;
        this.presenter = presenter;
        mPathStack = new Stack<>();
    }

    abstract void loadFolder(String path);

    void enterFolder(String path) {
        String parentPath = new File(path).getParent();
        // Pushes the parent rather than the entered path, so a later moveOut reloads the level the
        // user came from.
        mPathStack.push(parentPath);
        loadFolder(path);
    }


    /**
     * Used for returning to the previous path
     *
     * @return True if there is nothing to return to, false otherwise
     */
    public boolean moveOut() {
        boolean isEmptyStack = mPathStack.isEmpty();
        if (!isEmptyStack) {
            String path = mPathStack.pop();
            loadFolder(path);
        }
        return isEmptyStack;
    }

    public abstract void clean();

    public abstract List<String> getSelectedItems();

    public abstract List<String> getItems();

    public abstract void itemDeleted(String path);
}
