/*
 * Wraps the nav_header_main layout, whose root is a MainNavigationHeaderView, and gives callers
 * typed references to the owner name, surname and account e-mail text views. Each factory method
 * ends in the constructor, which resolves the views once, attaches the binding to the root and
 * schedules a first rebind. The layout declares no variables, so the text views are filled by
 * callers through the public fields.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.devices.presentation.navigation.MainNavigationHeaderView;

public class NavHeaderMainBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps three view IDs to slots 1 to 3; slot 0 is kept for the root, which is why four slots
	 * are requested.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.owner_name, 1);
		sViewsWithIds.put(R.id.owner_surname, 2);
		sViewsWithIds.put(R.id.account_email, 3);
	}

	// views
	public final TextView accountEmail;
	public final TextView ownerName;
	public final TextView ownerSurname;
	/**
	 * Every bit set at the start keeps hasPendingBindings true until the first executeBindings.
	 */
	private long mDirtyFlags = -1;
	private final MainNavigationHeaderView rootView;

	public NavHeaderMainBinding(DataBindingComponent bindingComponent,
								 View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.accountEmail = (TextView) bindings[3];
		// The root must be a MainNavigationHeaderView; any other root type makes this cast throw
		// ClassCastException.
		this.rootView = (MainNavigationHeaderView) bindings[0];
		// Removing the layout tag makes a second bind on this view fail the tag check.
		this.rootView.setTag(null);
		this.ownerName = (TextView) bindings[1];
		this.ownerSurname = (TextView) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	public static NavHeaderMainBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static NavHeaderMainBinding bind(View view,
											DataBindingComponent bindingComponent) {
		// A view with a different or null tag throws here before its children are cast.
		if (!"layout/nav_header_main_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new NavHeaderMainBinding(bindingComponent, view);
	}

	public static NavHeaderMainBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static NavHeaderMainBinding inflate(LayoutInflater inflater,
											   DataBindingComponent bindingComponent) {
		// Inflates with no parent, so the root view gets no layout params from a container.
		return bind(inflater.inflate(R.layout.nav_header_main, null, false), bindingComponent);
	}

	public static NavHeaderMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static NavHeaderMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
											   DataBindingComponent bindingComponent) {
		return (NavHeaderMainBinding) DataBindingUtil.<NavHeaderMainBinding>inflate(inflater, R.layout.nav_header_main, root, attachToRoot, bindingComponent);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces the flags and asks for executeBindings to run later.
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
		// Returns false for every id, as the layout has no variables.
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are watched, so nothing here can trigger a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		final long dirtyFlagsLocal;
		synchronized (this) {
			// Copies and zeroes the flags under the lock, which is all a rebind does for this
			// layout.
			dirtyFlagsLocal = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
