/*
 * Holds one int constant, _all, fixed at zero, in class BR.
 */
package com.privavan.aimian;

public class BR {
    public static final int _all = 0;
}
