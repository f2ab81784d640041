/*
 * Wraps the layout_base_activity layout and hands callers typed references to its toolbar, title,
 * hint texts, image, button and frame layout. Each factory method reaches the constructor, which
 * resolves all eleven views in one pass, attaches the binding to the root and schedules a first
 * rebind. Since the layout declares no variables, setVariable accepts nothing and a rebind only
 * clears the dirty flag. Callers set text, images and click handlers on the public view fields
 * themselves.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;

public class LayoutBaseActivityBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps eleven view IDs to array slots 1 to 11; slot 0 is kept for the root, which is why
	 * mapBindings is asked for twelve slots.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tool_bar_ll, 1);
		sViewsWithIds.put(R.id.base_act_custom_toolbar, 2);
		sViewsWithIds.put(R.id.toolbar_title, 3);
		sViewsWithIds.put(R.id.base_act_relative_layout, 4);
		sViewsWithIds.put(R.id.base_act_image_linear_layout, 5);
		sViewsWithIds.put(R.id.base_act_img, 6);
		sViewsWithIds.put(R.id.base_act_uppercase_hint, 7);
		sViewsWithIds.put(R.id.base_act_hint, 8);
		sViewsWithIds.put(R.id.base_act_plus_secur_level_txt, 9);
		sViewsWithIds.put(R.id.base_act_button, 10);
		sViewsWithIds.put(R.id.base_act_frame_layout, 11);
	}

	// views
	public final AppCompatButton baseActButton;
	public final Toolbar baseActCustomToolbar;
	public final FrameLayout baseActFrameLayout;
	public final TextView baseActHint;
	public final LinearLayout baseActImageLinearLayout;
	public final ImageView baseActImg;
	public final TextView baseActPlusSecurLevelTxt;
	public final RelativeLayout baseActRelativeLayout;
	public final TextView baseActUppercaseHint;
	public final LinearLayout toolBarLl;
	public final TextView toolbarTitle;
	/**
	 * Every bit set at the start, so a rebind counts as pending until executeBindings runs once.
	 */
	private long mDirtyFlags = -1;
	private final RelativeLayout rootView;

	public LayoutBaseActivityBinding(DataBindingComponent bindingComponent,
									  View root) {
		super(bindingComponent, root, 0);
		// Each cast below relies on the slot numbers in sViewsWithIds; a layout change that alters
		// a view's type makes construction throw ClassCastException.
		final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
		this.baseActButton = (AppCompatButton) bindings[10];
		this.baseActCustomToolbar = (Toolbar) bindings[2];
		this.baseActFrameLayout = (FrameLayout) bindings[11];
		this.baseActHint = (TextView) bindings[8];
		this.baseActImageLinearLayout = (LinearLayout) bindings[5];
		this.baseActImg = (ImageView) bindings[6];
		this.baseActPlusSecurLevelTxt = (TextView) bindings[9];
		// The root is also a RelativeLayout but sits in slot 0, so it is a different view from
		// this field in slot 4.
		this.baseActRelativeLayout = (RelativeLayout) bindings[4];
		this.baseActUppercaseHint = (TextView) bindings[7];
		this.rootView = (RelativeLayout) bindings[0];
		// Removing the layout tag from the root means this view cannot be passed to bind again
		// without failing the tag check.
		this.rootView.setTag(null);
		this.toolBarLl = (LinearLayout) bindings[1];
		this.toolbarTitle = (TextView) bindings[3];
		// Attaches this binding to the root view so it can be looked up from the view later.
		setRootTag(root);
		invalidateAll();
	}

	public static LayoutBaseActivityBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static LayoutBaseActivityBinding bind(View view,
												 DataBindingComponent bindingComponent) {
		// Rejects any view whose tag does not name this layout, including a null tag, before the
		// constructor casts its children.
		if (!"layout/layout_base_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new LayoutBaseActivityBinding(bindingComponent, view);
	}

	public static LayoutBaseActivityBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static LayoutBaseActivityBinding inflate(LayoutInflater inflater,
													DataBindingComponent bindingComponent) {
		// Inflates with no parent, so the root view gets no layout params from a container.
		return bind(inflater.inflate(R.layout.layout_base_activity, null, false), bindingComponent);
	}

	public static LayoutBaseActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static LayoutBaseActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
													DataBindingComponent bindingComponent) {
		// Leaves inflation and attaching to DataBindingUtil, which picks the binding class from
		// the layout id.
		return (LayoutBaseActivityBinding) DataBindingUtil.<LayoutBaseActivityBinding>inflate(inflater, R.layout.layout_base_activity, root, attachToRoot, bindingComponent);
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces the flags rather than adding a bit, then asks for executeBindings to run
			// later, not right away.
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
		// Always returns false, since the layout has no variable for any id.
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so no field change can trigger a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		final long dirtyFlagsLocal;
		// Copies and zeroes the flags under the lock, so hasPendingBindings turns false once this
		// runs.
		synchronized (this) {
			dirtyFlagsLocal = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
