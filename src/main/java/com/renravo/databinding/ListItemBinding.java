/*
 * Binds a CheeseViewModel to the list_item layout in both directions: its name and checked state
 * flow into the text view and check box, and a user toggling the box writes the new state back to
 * the model. setModel or setVariable store the model, mark it dirty and request a rebind; the view
 * updates then happen later in executeBindings. Two dirty bits split the work: 0x1 means the model
 * changed, 0x2 means a full invalidation, and only the latter re-attaches the check box listener.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.example.presentation.CheeseViewModel;

/**
 * Databinding class for list_item layout
 */
public class ListItemBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Left null because the views are found by the tags on bound views rather than by ID, which is
	 * why their tags are cleared after mapping.
	 */
	private static final SparseIntArray sViewsWithIds = null;

	// views
	public final CheckBox checkBox;
	public final RelativeLayout constraintLayout;
	public final TextView textView;
	// variables
	private CheeseViewModel mModel;
	// Inverse Binding Event Handlers
	private InverseBindingListener checkBoxCheckedListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Pushes the check box state back into the model
			boolean checked = checkBox.isChecked();
			final CheeseViewModel model = mModel;
			final boolean modelCheckedJavaLangObjectNull = (model != null);
			if (modelCheckedJavaLangObjectNull) {
				model.setChecked(checked);
			}
		}
	};
	private long mDirtyFlags = -1;

	private final RelativeLayout rootView;

	public ListItemBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Slot 0 is the root RelativeLayout, exposed both as constraintLayout and privately as
		// rootView; slots 1 and 2 are the check box and text view.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.checkBox = (CheckBox) bindings[1];
		this.checkBox.setTag(null);
		this.constraintLayout = (RelativeLayout) bindings[0];
		this.constraintLayout.setTag(null);
		this.rootView = (RelativeLayout) bindings[0];
		this.textView = (TextView) bindings[2];
		this.textView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public static ListItemBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ListItemBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/list_item_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ListItemBinding(bindingComponent, view);
	}

	public static ListItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static ListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.list_item, null, false), bindingComponent);
	}

	public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return (ListItemBinding) DataBindingUtil.<ListItemBinding>inflate(inflater, R.layout.list_item, root, attachToRoot, bindingComponent);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x2 is the one executeBindings tests before attaching the check box listener, so
			// an invalidation both refreshes the values and re-attaches it.
			mDirtyFlags = 0x2L;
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
		boolean variableSet = true;
		// Id 1 is the same id setModel reports through notifyPropertyChanged; any other id leaves
		// the binding unchanged and returns false. A value that is not a CheeseViewModel throws
		// ClassCastException, while null is accepted.
		if (1 == variableId) {
			setModel((CheeseViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public CheeseViewModel getModel() {
		return mModel;
	}

	/**
	 * Stores the model outside the lock, then sets bit 0x1, notifies property listeners and
	 * schedules a rebind, so the views still show the old values until executeBindings runs.
	 */
	public void setModel(CheeseViewModel Model) {
		this.mModel = Model;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The model is not observed, so changes made inside it reach the views only after another
		// setModel or invalidateAll.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// With a null model these defaults leave the box unchecked and the text null.
		boolean modelChecked = false;
		String modelName = null;
		CheeseViewModel model = mModel;
		// Either bit causes a refresh; for example setModel leaves flags at 0x1, and 0x1 & 0x3 is
		// nonzero, so both views update.
		if ((dirtyFlags & 0x3L) != 0) {
			if (model != null) {
				modelName = model.getName();
				modelChecked = model.isChecked();
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.checkBox, modelChecked);
			TextViewBindingAdapter.setText(this.textView, modelName);
		}
		// After setModel alone, 0x1 & 0x2 is zero, so the listener is not attached again; the
		// first run starts from all bits set and always attaches it.
		if ((dirtyFlags & 0x2L) != 0) {
			CompoundButtonBindingAdapter.setListeners(this.checkBox, (CompoundButton.OnCheckedChangeListener) null, checkBoxCheckedListener);
		}
	}
}
