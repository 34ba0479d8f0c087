/*
 * Enumerates the three platforms that the handler lookups switch on.
 */
package cn.lorlalin.ssosdk;

/**
 * Supported platform
 */
public enum Platform {
    FACEBOOK,
    TWITTER,
    GOOGLE
}
