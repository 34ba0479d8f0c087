// Stand-in for magicfilter (com.ixnono.magicfilter, not served here): the filters the camera can apply.
package com.ixnono.magicfilter.filter.helper;

public enum MagicFilterType {
    NONE,
    SUNSET,
    SKINWHITEN,
    ROMANCE,
    WARM,
    NOSTALGIA,
    AMARO,
    BRANNAN,
    EARLYBIRD,
    HUDSON,
    INKWELL,
    LOMO,
    N1977,
    NASHVILLE,
    RISE,
    SIERRA,
    TOASTER2,
    VALENCIA,
    WALDEN,
    XPROII,
    BEAUTY,
    Vignette,
    COVER
}
