// Stand-in for magicfilter (com.ixnono.magicfilter, not served here): told when an encoder is ready and when it stopped.
package com.ixnono.magicfilter.video;

public interface MediaEncoderListener {
    void onPrepared(MediaEncoder encoder);

    void onStopped(MediaEncoder encoder);
}
