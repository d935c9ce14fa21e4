/*
 * Sets Glide's caches. Images go to a 40 MB disk LRU cache in a 'pic' folder under the app cache
 * directory, and decoded resources go to a 5 MB memory LRU cache. registerComponents adds nothing.
 */
package com.mivaro.beusoft.lib.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class SampleGlideModule implements GlideModule {
  @Override
  public void registerComponents(Context context, Glide glide) {
  }

  @Override
  public void applyOptions(final Context context, GlideBuilder builder) {
    // Apply options to the builder here.
    builder.setDiskCache(new DiskCache.Factory() {
      @Override public DiskCache build() {
        // 1024 * 1024 * 40 = 41,943,040 bytes.
        int diskCacheSize = 1024 * 1024 * 40;
        return DiskLruCacheWrapper.get(new File(context.getCacheDir(), "pic"), diskCacheSize);
      }
    });
    builder.setMemoryCache(new LruResourceCache(5 * 1024 * 1024));
  }
}
