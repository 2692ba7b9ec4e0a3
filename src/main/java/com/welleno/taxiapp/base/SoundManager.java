/*
 * Process-wide singleton that preloads one sound resource into a SoundPool and plays it along with
 * a vibration. The instance is built once by newInstance at application startup; later calls
 * return it unchanged, keeping the first context. playSound scales the pool's volume to the
 * current music-stream level and starts a fixed vibration pattern before playing.
 */
package com.welleno.taxiapp.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.welleno.taxiapp.R;

import java.util.HashMap;

/**
 * 这就是一个音频管理总线。负责处理音频的不同UI处理。
 *
 */
public class SoundManager {

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	public static final int SHOOT = 0x1;

	private static SoundManager soundManager;
	
	private Context context;

	private SoundManager(Context context) {
		
		// Allows up to 4 simultaneous streams, routed to the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		// The load id is kept under SHOOT, and playSound looks it up by the type it is given.
		soundPoolMap.put(SHOOT, soundPool.load(context, R.raw.gps, 1));
		
		this.context = context;
	}

	public static SoundManager newInstance(Context context) {
		
		if (soundManager == null) {
			soundManager = new SoundManager(context);
		}
		
		return soundManager;
	}
	
	/**
	 * 播放音乐
	 */
	public void playSound(int type) {
		AudioManager mgr = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Ratio of the current to the maximum level, used for both channels; for example, 7 of 15
		// gives about 0.47.
		float volume = streamVolumeCurrent / streamVolumeMax;
		
		// Off/on timings in milliseconds: wait 10, then three 1200 ms pulses separated by 500 ms
		// pauses; the -1 passed below means the pattern does not repeat.
		long[] pattern = {10 , 1200 , 500 , 1200 , 500, 1200};
		
		Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(pattern,-1);
		
		// 第二个和第三个参数为左右声道的音量。
		// 第四个参数为优先级
		// 第五个参数为是否循环播放。0不循环,-1循环
		// 第六个参数为速率。速率最高为2，0.5最低，1代表正常速
		soundPool.play(soundPoolMap.get(type), volume, volume, 1, 4, 1F);
	}

}
