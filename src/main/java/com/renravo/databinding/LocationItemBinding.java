/*
 * Wraps the location_item layout, whose root is a CardView, and gives callers typed references to
 * the location name, more-settings icon and location image. Every factory method ends in the
 * constructor, which resolves the three views in one pass, attaches the binding to the root and
 * schedules a first rebind. The layout declares no variables, so callers fill the views themselves
 * through the public fields.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renravo.R;

public class LocationItemBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps three view IDs to slots 1 to 3; slot 0 holds the root, so mapBindings is asked for four
	 * slots.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.location_name, 1);
		sViewsWithIds.put(R.id.more_settings, 2);
		sViewsWithIds.put(R.id.location_image, 3);
	}

	// views
	public final ImageView locationImage;
	public final TextView locationName;
	public final ImageView moreSettings;
	/**
	 * All bits set at the start keep hasPendingBindings true until the first executeBindings.
	 */
	private long mDirtyFlags = -1;
	private final CardView rootView;

	public LocationItemBinding(DataBindingComponent bindingComponent,
								View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.locationImage = (ImageView) bindings[3];
		this.locationName = (TextView) bindings[1];
		// Cast to CardView, so this constructor throws ClassCastException if the layout's root is
		// another view type.
		this.rootView = (CardView) bindings[0];
		// Removing the layout tag means a later bind on this same view fails the tag check.
		this.rootView.setTag(null);
		this.moreSettings = (ImageView) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	public static LocationItemBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static LocationItemBinding bind(View view,
										   DataBindingComponent bindingComponent) {
		// A view with a different or null tag throws here instead of having its children cast
		// wrongly.
		if (!"layout/location_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new LocationItemBinding(bindingComponent, view);
	}

	public static LocationItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static LocationItemBinding inflate(LayoutInflater inflater,
											  DataBindingComponent bindingComponent) {
		// Inflates with no parent, so the root view gets no layout params from a container.
		return bind(inflater.inflate(R.layout.location_item, null, false), bindingComponent);
	}

	public static LocationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static LocationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
											  DataBindingComponent bindingComponent) {
		return (LocationItemBinding) DataBindingUtil.<LocationItemBinding>inflate(inflater, R.layout.location_item, root, attachToRoot, bindingComponent);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets a single flag and asks for executeBindings to run later rather than right away.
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
		// Returns false for every id, since the layout has no variables.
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
			// Clearing the flags under the lock is the only work done, so a rebind just ends the
			// pending state.
			dirtyFlagsLocal = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
