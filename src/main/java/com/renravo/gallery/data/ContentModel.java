package com.renravo.gallery.data;

import android.graphics.Bitmap;

/**
 * One gallery entry; two entries are the same entry exactly when their paths match.
 */
public class ContentModel {


    /**
     * Content image or folder
     */
    private Bitmap mImage;

    /**
     * Path associated with image or folder
     */
    private String mPath;

    /**
     * Indicator that content was selected by user
     */
    private boolean isSelected;

    /**
     * Content model constructor
     *
     * @param path   - path to content
     * @param bitmap - image or icon
     */
    public ContentModel(String path, Bitmap bitmap) {
        this.mPath = path;
        this.mImage = bitmap;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path is compared, so the bitmap and selection flag never affect equality. Any
        // non-ContentModel, including null, is unequal.
        if (o instanceof ContentModel) {
            return mPath.equals(((ContentModel) o).mPath);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mPath == null ? 0 : mPath.hashCode();
    }

    public Bitmap getImage() {
        return mImage;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImage(Bitmap mImage) {
        this.mImage = mImage;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setSelection(boolean isSelected) {
        this.isSelected = isSelected;
    }


}
