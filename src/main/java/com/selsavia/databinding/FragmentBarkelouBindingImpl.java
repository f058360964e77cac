/*
 * Creates the concrete binding for fragment_barkelou. The static map assigns the ten ids slots 1
 * to 10, and mapBindings gathers the matching views into an 11-entry array whose slot 0 is the
 * root LinearLayout. The private constructor casts those entries into the superclass fields,
 * clears the root tag, registers the binding on the root and marks it dirty. The dirty flags,
 * guarded by the instance lock, are the only mutable state: invalidateAll sets them and
 * executeBindings resets them.
 */
package com.selsavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selsavia.R;

public class FragmentBarkelouBindingImpl extends FragmentBarkelouBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers only have to agree with the constructor's casts. For example,
        // dollar_5_layout is slot 2 and is passed as the dollar5Layout argument.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.dollar_5_layout, 2);
        sViewsWithIds.put(R.id.dollar_10_layout, 3);
        sViewsWithIds.put(R.id.dollar_20_layout, 4);
        sViewsWithIds.put(R.id.dollar_other_layout, 5);
        sViewsWithIds.put(R.id.amount, 6);
        sViewsWithIds.put(R.id.donar_name, 7);
        sViewsWithIds.put(R.id.donar_email, 8);
        sViewsWithIds.put(R.id.donar_mobile, 9);
        sViewsWithIds.put(R.id.donate_now, 10);
    }

    /**
     * Nonzero at start, so the binding reports pending work before invalidateAll has run.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentBarkelouBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 11 = root slot 0 plus the ten id slots 1 to 10. A smaller count would leave no room for
        // donate_now at slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentBarkelouBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order. For example, amount comes first and is
        // slot 6, and donateNow comes last and is slot 10. Each cast must match the view's type in
        // the layout.
        super(bindingComponent, root, 0
            , (EditText) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (EditText) bindings[8]
            , (EditText) bindings[9]
            , (EditText) bindings[7]
            , (Button) bindings[10]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings no longer needs the root's tag, so it is cleared before setRootTag stores
        // this binding there.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Runs last so that all fields are set before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any flag bit is set, for example right after construction or after
            // invalidateAll.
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
        // With no observed fields, every change notification is ignored and no rebind is
        // requested.
        return false;
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        boolean variableSet = true;
        return variableSet;
    }
}
