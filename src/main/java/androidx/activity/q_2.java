/*
 * The app's merged component that is handed the camera-provider adapter (MultiFunctionAdapter
 * kind 8); only its type is used.
 */
package androidx.activity;

public final class q_2 {
}
