/*
 * Drives the floating video player and its audio focus helper under Robolectric, with the media
 * engine shared through GSYVideoManager's singleton. The first test builds a silent WAV clip and
 * shows the player in a floating window. It then walks one playback through progress mirroring,
 * the rewind, pause and forward buttons, the control bar's hide timer, a focus loss, completion
 * and close. The second test calls MyAudioFocusManager directly and checks its requests against
 * the shadow AudioManager.
 */
package com.dravator.basic.core.widget.media

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Looper
import android.view.View
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.floatUtil.FloatWindow
import com.dravator.basic.dao.launch.BusinessStateManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FloatingVideoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val audio = shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    /**
     * The engine singleton, whose position and duration the playback assertions read; after close
     * its duration is expected back at 0.
     */
    private val manager = GSYVideoManager.instance()

    /** The engine's position, which moves on while views redraw (Robolectric's frames take time). */
    private fun assertAt(ms: Long) = assertTrue("${manager.currentPosition}", manager.currentPosition in ms..ms + 100)

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; with the default 0 it
     * runs only what is already queued, which lets starts and taps settle.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A silent PCM WAV file of the given length: 1000 bytes a second. */
    private fun wav(ms: Int): File {
        // Builds the 44-byte little-endian header of mono 8-bit PCM: format 1, one channel, 1000
        // samples a second, byte rate 1000, block align 1, 8 bits. The RIFF size is 36 plus the
        // data size, so wav(55000) writes 55,000 data bytes, which is 55 s of sound in a
        // 55,044-byte file.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + ms).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(1000).putInt(1000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(ms)
        // 0x80 is the midpoint of unsigned 8-bit samples, so every sample is silence; the file is
        // always clip.wav in the cache directory and is overwritten on each call.
        return File(app.cacheDir, "clip.wav").apply { writeBytes(header.array() + ByteArray(ms) { 0x80.toByte() }) }
    }

    @Test
    fun controlsPlayPauseRewindAndForwardHideAfterTheirDelayAndComeBackOnTap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val video = FloatingVideo(activity)
        FloatWindow.show(video, 400, 225)
        // The tag is set before playback, and closing is expected to clear it.
        BusinessStateManager.floatingVideoTag = "clip"
        video.setUp(wav(55000).path, false, "clip")
        video.startPlayLogic()
        idle()
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, video.currentState)
        assertTrue(manager.isPlaying)
        assertEquals(55000L, manager.duration)
        // The player's own request asks for transient focus, while MyAudioFocusManager in the
        // second test asks for plain AUDIOFOCUS_GAIN.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audio.lastAudioFocusRequest.durationHint)

        // Progress is mirrored every 300 ms.
        idle(25000)
        assertAt(25000)
        // Because updates come in 300 ms steps, the mirrored copy can trail the engine by up to
        // 300 ms, hence 24,700 to 25,000 after 25 s of play.
        assertTrue(BusinessStateManager.playPosition in 24700L..25000L)

        val controls = video.findViewById<View>(R.id.rl_small_control)!!
        fun tap(id: Int) = assertTrue(video.findViewById<View>(id)!!.performClick())
        // Each arrow moves 10 s: from about 25,000 the left one lands on 15,000, and the right one
        // later goes from 15,000 back to 25,000. The mirrored position follows at once, not on the
        // next 300 ms tick.
        tap(R.id.iv_small_left)
        assertAt(15000)
        assertTrue(BusinessStateManager.playPosition in 15000L..15100L)
        tap(R.id.iv_small_start)
        assertFalse(manager.isPlaying)
        // Five seconds of looper time pass while paused, and the position stays at 15,000.
        idle(5000)
        assertAt(15000)
        tap(R.id.iv_small_start)
        assertTrue(manager.isPlaying)
        tap(R.id.iv_small_right)
        assertAt(25000)
        assertTrue(BusinessStateManager.playPosition in 25000L..25100L)
        // Rewind stops at the start; forward past the end does not seek.
        manager.seekTo(7000)
        // 7,000 minus 10,000 would be negative, so rewind clamps to 0; 50,000 plus 10,000 passes
        // the 55,000 duration, so forward leaves the position at 50,000.
        tap(R.id.iv_small_left)
        assertAt(0)
        manager.seekTo(50000)
        tap(R.id.iv_small_right)
        assertAt(50000)

        // The timer hides the control bar after 2.5 s; a tap on the video brings it back.
        Thread.sleep(1500)
        idle()
        assertEquals(View.VISIBLE, controls.visibility)
        Thread.sleep(1500)
        idle()
        assertEquals(View.INVISIBLE, controls.visibility)
        assertTrue(video.findViewById<View>(R.id.rl_transparent)!!.performClick())
        assertEquals(View.VISIBLE, controls.visibility)

        // Losing audio focus pauses; the end of the media completes and gives the focus back.
        audio.lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, video.currentState)
        assertFalse(manager.isPlaying)
        // Resuming from 50,000, six seconds reach past 55,000, so playback ends and the position
        // rests at the duration.
        video.onVideoResume()
        idle(6000)
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, video.currentState)
        assertAt(55000)
        assertNotNull(audio.lastAbandonedAudioFocusListener)

        // Close removes the floating window and releases the player.
        tap(R.id.iv_small_close)
        idle()
        assertFalse(video.isAttachedToWindow)
        assertEquals("", BusinessStateManager.floatingVideoTag)
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, video.currentState)
        assertEquals(0L, manager.duration)
    }

    @Test
    fun audioFocusIsRequestedOnceReleasedAndChangesReachTheLatestListener() {
        // A new manager has made no request yet, so releasing first reports
        // AUDIOFOCUS_REQUEST_FAILED.
        val focus = MyAudioFocusManager(app)
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_FAILED, focus.releaseAudioFocus())
        // Asked for with no listener yet, a focus change has no one to tell.
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, focus.requestAudioFocus(null))
        audio.lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)

        val events = mutableListOf<String>()
        // Each listener records its own name with the event, so the list shows which one the
        // manager told.
        fun listener(name: String) = object : MyAudioFocusManager.AudioListener {
            override fun onMediaPause() { events += "$name pause" }
            override fun onMediaPlay() { events += "$name play" }
        }
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, focus.requestAudioFocus(listener("first")))
        val request = audio.lastAudioFocusRequest.audioFocusRequest
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, request.focusGain)
        assertEquals(AudioAttributes.USAGE_MEDIA, request.audioAttributes.usage)
        assertEquals(AudioAttributes.CONTENT_TYPE_MOVIE, request.audioAttributes.contentType)
        // After the second request the shadow still holds the same AudioFocusRequest object, so no
        // new one is built for the new listener.
        focus.requestAudioFocus(listener("second"))
        assertSame(request, audio.lastAudioFocusRequest.audioFocusRequest)

        val change = audio.lastAudioFocusRequest.listener
        // A duckable loss counts as a pause and a transient gain as play. Both reach only the
        // second listener, and the first gets nothing.
        change.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        change.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        assertEquals(listOf("second pause", "second play"), events)

        // Release now succeeds and abandons that same request object.
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, focus.releaseAudioFocus())
        assertSame(request, audio.lastAbandonedAudioFocusRequest)
    }
}
