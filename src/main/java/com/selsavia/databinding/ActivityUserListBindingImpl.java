/*
 * Builds the concrete binding for activity_user_list. The static id map gives each named view a
 * slot, and mapBindings walks the root view to return an Object array indexed by those slots. The
 * private constructor then casts each slot into the matching superclass field. A single long of
 * dirty flags, read and written under the instance lock, tracks whether a rebind is pending:
 * invalidateAll sets it, requestRebind schedules the work, and executeBindings clears it.
 */
package com.selsavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;

public class ActivityUserListBindingImpl extends ActivityUserListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view, so ids start at 1. That is why the constructor
        // asks mapBindings for 5 slots: the root plus these four views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.iv_right, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.user_list, 4);
    }

    /**
     * Starts nonzero, so the binding already counts as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public ActivityUserListBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityUserListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type declared in the layout. For example, slot 3
        // (et_search) goes to the EditText parameter and slot 2 (iv_right) to the ImageView, so a
        // mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (EditText) bindings[3]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[4]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already walked this view, so its tag is cleared. setRootTag then
        // attaches this binding to the root view so that later lookups from that view return it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only needs to be nonzero; requestRebind then asks the framework to run
            // executeBindings later.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {return true;} else {return false;}
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long __flags_unbox = this.mDirtyFlags;
            // reset all dirty flags
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        boolean variableSet = true;
        return variableSet;
    }
}
