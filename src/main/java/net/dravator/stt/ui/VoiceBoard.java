/*
 * The speech input board; OnSpeechResult marks who receives what it recognised.
 */
package net.dravator.stt.ui;

public final class VoiceBoard {
    private VoiceBoard() {
    }

    public interface OnSpeechResult {
    }
}
