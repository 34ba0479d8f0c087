// Stand-in for magicfilter (com.ixnono.magicfilter, not served here): the device's GPU class (0 low, 1 middle, 2 high) that decides
// which filters are affordable. The stand-in renders without OpenGL, so no GPU is measured and it stays 0.
package com.ixnono.magicfilter.filter.helper;

public class MagicFilterParam {
    public static int GPUPower = 0;
}
