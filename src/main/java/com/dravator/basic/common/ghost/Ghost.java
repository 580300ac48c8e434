/*
 * The request-code counter of pages opened for result through a GhostFragment: each launch takes
 * the next code, so a result is told apart from the previous launch's.
 */
package com.dravator.basic.common.ghost;

public final class Ghost {
    public static int requestCode = 0;

    private Ghost() {
    }

    /** Past Integer.MAX_VALUE the counter starts again at 1. */
    public static void setRequestCode(int value) {
        requestCode = value >= Integer.MAX_VALUE || value <= 0 ? 1 : value;
    }
}
