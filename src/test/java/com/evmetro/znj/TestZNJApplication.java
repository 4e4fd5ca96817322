package com.evmetro.znj;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * The host's part only: Robolectric uses this instead of ZNJApplication (it tries "Test" + the
 * application's simple name in the same package first).
 * 1. SoLoader.init (called by Fresco.initialize) fails under Robolectric (no native library dir):
 *    SoLoader.setInTestMode() makes init and loadLibrary no-ops.
 * 2. Fresco's default pipeline allocates native memory chunks, which can't load on this JVM: it is
 *    set up again with Java ByteBuffer chunks and the Java JPEG transcoder.
 */
public class TestZNJApplication extends ZNJApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());
    }
}
