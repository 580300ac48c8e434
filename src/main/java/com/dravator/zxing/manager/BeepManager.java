/*
 * Sound and vibration on a result. BaseCameraScan creates one and synchronises on it when the
 * scan is set up and torn down; no sound or vibration is configured or played.
 */
package com.dravator.zxing.manager;

/**
 * 音效管理
 */
public final class BeepManager {
}
