/*
 * Configures Glide at startup by giving it a dedicated executor for animation work.
 */
package com.ralbetro.moreapp;

import android.content.Context;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class CustomGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder glideBuilder) {
        // executor used for loading animations
        com.bumptech.glide.load.engine.executor.GlideExecutor.Builder executorBuilder = com.bumptech.glide.load.engine.executor.GlideExecutor.newAnimationBuilder();
        // Four threads let that many animation tasks run at the same time.
        executorBuilder.setThreadCount(4);
        executorBuilder.setName("animation");
        // A throwable that escapes an animation task is written to the log rather than rethrown.
        executorBuilder.setUncaughtThrowableStrategy(com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy.LOG);
        // The built executor replaces Glide's default animation executor.
        glideBuilder.setAnimationExecutor(executorBuilder.build());
    }
}
