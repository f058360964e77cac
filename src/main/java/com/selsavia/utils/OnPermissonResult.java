package com.selsavia.utils;

/**
 * Interface to talk between permission class and fragment
 */
public interface OnPermissonResult {

    /**
     *
     * @param isGranted, true mean permissionGranted and false not granted
     */
    void onPermissionResult(boolean isGranted);
}
