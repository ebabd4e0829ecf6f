package com.ralbetro.moreapp;

import android.content.Context;

public class CustomGlideModule extends com.bumptech.glide.p.a {

    @Override
    public void b(Context context, com.bumptech.glide.d_2 glideBuilder) {
        // executor used for loading animations
        com.bumptech.glide.load.engine.b0.a.a_2 executorBuilder = com.bumptech.glide.load.engine.b0.a.b();
        // A pool of 4 threads named "animation" is handed to the builder as the animation
        // executor.
        executorBuilder.c(4);
        executorBuilder.b("animation");
        executorBuilder.d(com.bumptech.glide.load.engine.b0.a.c_2.b);
        glideBuilder.b(executorBuilder.a());
    }
}
