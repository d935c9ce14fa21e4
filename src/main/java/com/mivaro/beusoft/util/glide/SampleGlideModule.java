package com.mivaro.beusoft.util.glide;

import android.content.Context;

import java.io.File;

import unnamed.qs;
import unnamed.qt;
import unnamed.sn;
import unnamed.sr;
import unnamed.st;
import unnamed.wp;

public class SampleGlideModule implements wp {
  @Override
  public void a(Context context, qs glide) {
  }

  @Override
  public void a(final Context context, qt builder) {
    // Apply options to the builder here.
    builder.a(new sn.a() {
      @Override public sn a() {
        // 40 MiB = 41,943,040 bytes, given together with the "pic" folder under the app cache dir.
        int diskCacheSize = 1024 * 1024 * 40;
        return sr.a(new File(context.getCacheDir(), "pic"), diskCacheSize);
      }
    });
    // 5 * 1024 * 1024 = 5,242,880.
    builder.a(new st((int) (5 * 1024 * 1024)));
  }
}
