/*
 * Turns a fragment_add_user view tree into a filled FragmentAddUserBinding. The static map gives
 * each of the eight ids a slot, and mapBindings collects the views into an array by slot. The
 * constructor casts that array into the superclass fields and then marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share one flags word guarded by
 * synchronized(this). Since the layout has no variables or observed fields, executeBindings only
 * clears that word.
 */
package com.selsavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selsavia.R;

public class FragmentAddUserBindingImpl extends FragmentAddUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btn_sub takes the highest slot, 8, so mapBindings is asked for 9 entries: slots 0
        // through 8, with slot 0 holding the root LinearLayout.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.notification, 2);
        sViewsWithIds.put(R.id.et_title, 3);
        sViewsWithIds.put(R.id.et_date, 4);
        sViewsWithIds.put(R.id.et_time, 5);
        sViewsWithIds.put(R.id.et_location, 6);
        sViewsWithIds.put(R.id.et_user, 7);
        sViewsWithIds.put(R.id.btn_sub, 8);
    }

    /**
     * Starts nonzero, so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public FragmentAddUserBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentAddUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not in slot order. For example, slot
        // 8 goes second (btnSub) and slot 2 goes last (notification). The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (Button) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (EditText) bindings[3]
            , (TextView) bindings[7]
            , (ImageView) bindings[2]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag has served mapBindings and is cleared. setRootTag then stores this
        // binding on the root so that bind can find it later.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock so the framework can schedule executeBindings without this
        // instance's monitor held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. Here that means from construction until
            // executeBindings runs.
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
        // Returning false means no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        boolean variableSet = true;
        return variableSet;
    }
}
