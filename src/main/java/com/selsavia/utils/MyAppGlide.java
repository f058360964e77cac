/*
 * Lets Glide's annotation processor generate the app's Glide API, with default settings.
 */
package com.selsavia.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlide extends AppGlideModule {
}
