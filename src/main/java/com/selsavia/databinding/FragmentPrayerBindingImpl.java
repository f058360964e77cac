/*
 * Wires the 39 views of FragmentPrayerBinding's layout into its fields; the layout has no
 * variables or observed fields. The public constructor has mapBindings fill a 40-slot array using
 * the id table. The private constructor casts each slot to its view type and passes it to the
 * parent in the parent's parameter order. The root, kept in slot 0, is a LinearLayout. One
 * dirty-flag word under this object's lock records whether a rebind is pending.
 */
package com.selsavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selsavia.R;

public class FragmentPrayerBindingImpl extends FragmentPrayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these 39 ids fill slots 1 to 39 and mapBindings is asked for 40
        // slots. Each slot number must match the index read in the private constructor.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.previous, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.islam_date, 4);
        sViewsWithIds.put(R.id.next, 5);
        sViewsWithIds.put(R.id.fajr_layout, 6);
        sViewsWithIds.put(R.id.fajr, 7);
        sViewsWithIds.put(R.id.fajr_img, 8);
        sViewsWithIds.put(R.id.sunrise_layout, 9);
        sViewsWithIds.put(R.id.sunrise_time, 10);
        sViewsWithIds.put(R.id.sunrise_img, 11);
        sViewsWithIds.put(R.id.view, 12);
        sViewsWithIds.put(R.id.dhuhr_layout, 13);
        sViewsWithIds.put(R.id.tv_name, 14);
        sViewsWithIds.put(R.id.dhuhr, 15);
        sViewsWithIds.put(R.id.dhuhr_img, 16);
        sViewsWithIds.put(R.id.asr_layout, 17);
        sViewsWithIds.put(R.id.asr, 18);
        sViewsWithIds.put(R.id.asr_img, 19);
        sViewsWithIds.put(R.id.sunset_layout, 20);
        sViewsWithIds.put(R.id.sunset, 21);
        sViewsWithIds.put(R.id.sunset_img, 22);
        sViewsWithIds.put(R.id.maghrib_layout, 23);
        sViewsWithIds.put(R.id.maghrib, 24);
        sViewsWithIds.put(R.id.maghrib_img, 25);
        sViewsWithIds.put(R.id.isha_layout, 26);
        sViewsWithIds.put(R.id.isha, 27);
        sViewsWithIds.put(R.id.isha_img, 28);
        sViewsWithIds.put(R.id.imsak_layout, 29);
        sViewsWithIds.put(R.id.imsak, 30);
        sViewsWithIds.put(R.id.imsak_img, 31);
        sViewsWithIds.put(R.id.midnight_layout, 32);
        sViewsWithIds.put(R.id.midnight, 33);
        sViewsWithIds.put(R.id.midnight_img, 34);
        sViewsWithIds.put(R.id.dashboard_layout, 35);
        sViewsWithIds.put(R.id.selsavia_tv, 36);
        sViewsWithIds.put(R.id.quran_layout, 37);
        sViewsWithIds.put(R.id.news_layout, 38);
        sViewsWithIds.put(R.id.more_layout, 39);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentPrayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentPrayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ: asr is slot 18 but the first argument. The id view
        // is slot 12, cast to plain View as the last argument, and becomes the field view. A wrong
        // cast type throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (TextView) bindings[18]
            , (ImageView) bindings[19]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[35]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[36]
            , (TextView) bindings[30]
            , (ImageView) bindings[31]
            , (LinearLayout) bindings[29]
            , (TextView) bindings[27]
            , (ImageView) bindings[28]
            , (LinearLayout) bindings[26]
            , (TextView) bindings[4]
            , (TextView) bindings[24]
            , (ImageView) bindings[25]
            , (LinearLayout) bindings[23]
            , (TextView) bindings[33]
            , (ImageView) bindings[34]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[39]
            , (LinearLayout) bindings[38]
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[37]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[21]
            , (ImageView) bindings[22]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[14]
            , (View) bindings[12]
            );
        // The cast to LinearLayout must match the layout's root element.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind runs; mDirtyFlags already held all ones from
        // its initializer, and this narrows it to bit 0.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, given the count of 0, so there is never a change to
        // react to.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock makes hasPendingBindings report false
            // from here on; there are no expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
