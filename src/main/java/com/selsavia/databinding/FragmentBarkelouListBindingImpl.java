/*
 * Builds the concrete fragment_barkelou_list binding. Unlike the other layouts, its root view is a
 * RelativeLayout. The static id map gives the nine ids slots 1 to 9, and mapBindings fills a
 * 10-entry array with slot 0 for the root. The constructor casts each slot into the superclass
 * fields, then clears the root tag, registers the binding and marks it dirty. The flags word,
 * accessed only under synchronized(this), is the shared state between invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.selsavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;

public class FragmentBarkelouListBindingImpl extends FragmentBarkelouListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots must line up with the constructor casts. For example, donation_list is slot 5
        // and is the only one cast to RecyclerView.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.donation, 2);
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.layout, 4);
        sViewsWithIds.put(R.id.donation_list, 5);
        sViewsWithIds.put(R.id.dashboard_layout, 6);
        sViewsWithIds.put(R.id.selsavia_tv, 7);
        sViewsWithIds.put(R.id.quran_layout, 8);
        sViewsWithIds.put(R.id.news_layout, 9);
    }

    private long mDirtyFlags = -1L;

    /**
     * Typed as RelativeLayout because slot 0 holds the root of this layout; casting it to
     * LinearLayout as in the other bindings would fail.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentBarkelouListBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 10 slots cover the root at 0 plus the nine ids numbered 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentBarkelouListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass order, so the slots appear out of sequence. For example, cardView
        // is slot 3 but second, and quranLayout is slot 8 but last. Because most parameters share
        // the LinearLayout type, a misplaced slot would bind the wrong view without throwing.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[5]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[8]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag was only needed while mapBindings ran. setRootTag then stores this
        // binding on the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting any bit marks the binding dirty; requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until the next executeBindings.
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
        // Ignores every field change, since no observed fields are registered.
        return false;
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        boolean variableSet = true;
        return variableSet;
    }
}
