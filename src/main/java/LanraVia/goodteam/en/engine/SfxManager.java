/*
 * Plays short sound effects through one SoundPool. loadSfx maps a caller ID to the pool's sound
 * id, and play starts that sound and records the returned stream id in streamMap. The silence and
 * stop methods act on those recorded streams. Playback is skipped while the game's sound-effect
 * setting is off or the static silence flag is set.
 */
package LanraVia.goodteam.en.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import tornerio.slg.rollingball.GameMenu;

import java.util.HashMap;

public class SfxManager {

	private HashMap<Integer, Integer> soundPoolMap; 
	/** The stream each sound last played on, by sound ID: SoundPool mutes and stops streams. */
	private HashMap<Integer, Integer> streamMap;
	private MediaPlayer mMediaPlayer;
	private SoundPool soundPool;
	private int  streamVolume; 
	private int uMaxSfxNum = 0;
	/**
	 * Static, so shared by every instance; the constructor resets it to false.
	 */
	private static boolean bSlience = false;
	Context context;
	
	public SfxManager(Context context)
	{
		this.context = context;
		this.uMaxSfxNum = 0;
		bSlience = false;
		initSounds();
	}
	
	public void initSounds() 
	{
		 //SoundPool(int maxStreams,int streamType, int srcQuality) 
		 soundPool = new SoundPool(100,AudioManager.STREAM_MUSIC,100);
		 soundPoolMap = new HashMap<Integer, Integer>(); 
		 streamMap = new HashMap<Integer, Integer>();
		 AudioManager  mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
	     streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	 }
	
	public void loadSfx(int raw, int ID) 
	{
		  soundPoolMap.put(ID, soundPool.load(context, raw, ID)); 
		  // Counts every call, including repeated IDs. stopAll and setAllSilence use it as the
		  // upper bound of the IDs they visit.
		  uMaxSfxNum++;
	}
	
	public void play(int sound, int uLoop)
	{
		
		if(GameMenu.gameData.bSoundEffect && !bSlience)
		{
			// The sound must have been loaded under that ID first, or get returns null and
			// unboxing throws NullPointerException. Only the latest stream for each ID is kept.
			streamMap.put(sound, soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, uLoop, 1f));
		}
	} 
	
	public void setAllSilence(boolean bAble)
	{
		bSlience = bAble;
		if(bAble==true)
		{
			// Mutes the stream that each sound 0..uMaxSfxNum-1 last played on.
			for(int i = 0; i < this.uMaxSfxNum; i++)
			{
				if(streamMap.get(i) != null) setVolume(streamMap.get(i),0, 0);
			}
		}
		else
		{
			for(int i = 0; i < this.uMaxSfxNum; i++)
			{
				if(streamMap.get(i) != null) setVolume(streamMap.get(i),1, 1);
			}
		}
	}
	
	public void setSilence(int ID, boolean bSlience)
	{
		if(bSlience)
		{
			// Takes a stream id as returned by play, not a loaded sound ID, as do setVolume, pause
			// and stop.
			soundPool.setVolume(ID,0,0);
		}
		else
		{
			soundPool.setVolume(ID,1,1);
		}
	}
	
	public void setVolume(int ID, float leftVolume,float rightVolume)
	{
		soundPool.setVolume(ID,leftVolume,rightVolume);
	}
	
	public void pause(int ID)
	{
		 soundPool.pause(ID);
	}
	
	
	public void stop(int ID)
	{
		 soundPool.stop(ID);
	}
	
	public void stopAll()
	{
		for(int i = 0; i < this.uMaxSfxNum; i++)
		{
			if(this.streamMap.get(i) != null) 
			{
				soundPool.stop(this.streamMap.get(i));
			}
		}
	}
	
	public void release() {  
		soundPool.release();  
	}     
}
