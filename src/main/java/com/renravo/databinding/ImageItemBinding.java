/*
 * Wraps the image_item layout so callers get typed references to its photo image, selection
 * checkbox, folder info layout and folder name. Every entry point ends in the constructor, which
 * looks each view up once by index, attaches the binding to the root view and schedules a first
 * rebind. The layout declares no variables, so the dirty flag only records whether that first
 * rebind is still pending.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;

public class ImageItemBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view ID to its slot in the array that mapBindings returns; slot 0 holds the root,
	 * so the IDs start at 1 and the array needs five slots.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.photo_image, 1);
		sViewsWithIds.put(R.id.select_checkbox, 2);
		sViewsWithIds.put(R.id.folder_info_layout, 3);
		sViewsWithIds.put(R.id.folder_name, 4);
	}

	// views
	public final LinearLayout folderInfoLayout;
	public final TextView folderName;
	public final ImageView photoImage;
	public final CheckBox selectCheckbox;
	/**
	 * Starts with every bit set, so hasPendingBindings reports true until the first
	 * executeBindings clears it.
	 */
	private long mDirtyFlags = -1;
	private final RelativeLayout rootView;

	public ImageItemBinding(DataBindingComponent bindingComponent,
							 View root) {
		super(bindingComponent, root, 0);
		// One walk of the view tree fills the array, so each cast below holds only while the
		// indices in sViewsWithIds match the view types in the layout.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.folderInfoLayout = (LinearLayout) bindings[3];
		this.folderName = (TextView) bindings[4];
		this.rootView = (RelativeLayout) bindings[0];
		// Clearing the root's layout tag means a second bind on this same view fails the tag check
		// and throws.
		this.rootView.setTag(null);
		this.photoImage = (ImageView) bindings[1];
		this.selectCheckbox = (CheckBox) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	public static ImageItemBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ImageItemBinding bind(View view,
										DataBindingComponent bindingComponent) {
		// A view not inflated from image_item, including one with a null tag, throws here rather
		// than being cast to the wrong views.
		if (!"layout/image_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ImageItemBinding(bindingComponent, view);
	}

	public static ImageItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static ImageItemBinding inflate(LayoutInflater inflater,
										   DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.image_item, null, false), bindingComponent);
	}

	public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
										   DataBindingComponent bindingComponent) {
		return (ImageItemBinding) DataBindingUtil.<ImageItemBinding>inflate(inflater, R.layout.image_item, root, attachToRoot, bindingComponent);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = false;
		// Returns false for every id, since this layout has no variable that could accept a value.
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		final long dirtyFlagsLocal;
		// Reads and clears the flags under the lock; with no variables there are no views to
		// update, so a rebind only clears the pending state.
		synchronized (this) {
			dirtyFlagsLocal = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
