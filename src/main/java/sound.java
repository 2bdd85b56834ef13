/*
 * Plays one MIDI resource through a MIDP media Player. loadResource only records the name and the
 * loop count, play builds, realizes, prefetches and starts a new player, and stopMusic stops and
 * releases it. The static isPlay flag is set on start and cleared by stopMusic, or by the listener
 * at end of media for a finite loop count.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * 背景音乐：一次只放一首 MIDI。isPlay 从 play() 起为真，直到只放一遍的曲子放完或 stopMusic()。
 * 没有声音输出的手机上媒体调用会抛异常，这里全部接住，isPlay 保持为假，主循环照常运行。
 */
public class sound implements PlayerListener {
	public static boolean isPlay;   //是否正在播放

	private Player player;          //当前播放器
	private String resName;         //要播放的曲子
	private int loop;               //播放次数，-1 为循环

	/**
	 * 选定曲子和播放次数。画布在设定界面空闲时每帧都会调用这里，
	 * 所以播放器到 play() 才真正创建。
	 */
	public void loadResource(String name, int loopCount) {
		resName = name;
		loop = loopCount;
	}

	/**
	 * 按 MagicHouseCanvas.volume（0-5）的音量开始播放
	 */
	public void play() {
		if (resName == null)
			return;
		try {
			InputStream in = getClass().getResourceAsStream(resName);
			player = Manager.createPlayer(in, "audio/midi");
			player.addPlayerListener(this);
			// A count of -1 repeats endlessly; a count of 0 is rejected by setLoopCount, and the
			// catch then calls stopMusic.
			player.setLoopCount(loop);
			player.realize();
			player.prefetch();
			VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
			if (vc != null)
				vc.setLevel(MagicHouseCanvas.volume * 20);
			player.start();
			isPlay = true;
		} catch (Exception e) {
			System.out.println("播放音乐出错：" + resName + " " + e);
			stopMusic();
		}
	}

	/**
	 * 停止并关闭播放器
	 */
	public void stopMusic() {
		isPlay = false;
		if (player != null) {
			try {
				player.stop();
				player.close();
			} catch (Exception e) {
			}
			player = null;
		}
	}

	/**
	 * 只放一遍的曲子放完后，isPlay 变回假
	 */
	public void playerUpdate(Player p, String event, Object eventData) {
		// Checking p == player ignores events from a player already replaced, and a looping player
		// (-1) keeps isPlay true until stopMusic.
		if (p == player && loop != -1 && PlayerListener.END_OF_MEDIA.equals(event))
			isPlay = false;
	}
}
