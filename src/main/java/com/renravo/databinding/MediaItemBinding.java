/*
 * Wraps the media_item layout and gives callers typed references to an icon, a text label, a check
 * box and the root card. Each factory method leads to the constructor, which resolves the views
 * once, attaches the binding to the root and schedules a first rebind. With no declared variables,
 * the dirty flag only records whether that rebind is still pending.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravo.R;

public class MediaItemBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps three view IDs to slots 1 to 3, leaving slot 0 for the root card.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.icon_view, 1);
		sViewsWithIds.put(R.id.item_text, 2);
		sViewsWithIds.put(R.id.item_check_box, 3);
	}

	// views
	public final ImageView iconView;
	public final CheckBox itemCheckBox;
	public final TextView itemText;
	/**
	 * The root is exposed publicly here, where the other item bindings keep it private.
	 */
	public final CardView rootCard;
	/**
	 * Every bit set at the start, so a rebind counts as pending until executeBindings runs.
	 */
	private long mDirtyFlags = -1;

	public MediaItemBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// One pass fills four slots; the casts below hold only while these slots match the
		// layout's view types.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.iconView = (ImageView) bindings[1];
		this.itemCheckBox = (CheckBox) bindings[3];
		this.itemText = (TextView) bindings[2];
		this.rootCard = (CardView) bindings[0];
		// Clearing the root's layout tag means this view cannot be bound a second time without
		// failing the tag check.
		this.rootCard.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public static MediaItemBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static MediaItemBinding bind(View view, DataBindingComponent bindingComponent) {
		// Views with another tag, or none, throw before any cast is tried.
		if (!"layout/media_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new MediaItemBinding(bindingComponent, view);
	}

	public static MediaItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static MediaItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.media_item, null, false), bindingComponent);
	}

	public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// DataBindingUtil does the inflating and any attaching, choosing the binding class from
		// the layout id.
		return (MediaItemBinding) DataBindingUtil.<MediaItemBinding>inflate(inflater, R.layout.media_item, root, attachToRoot, bindingComponent);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces the flags and defers the rebind to requestRebind.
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
		// Always false, since no variable exists for any id.
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		final long dirtyFlagsLocal;
		synchronized (this) {
			// Only clears the flags under the lock; no views are set during a rebind.
			dirtyFlagsLocal = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
