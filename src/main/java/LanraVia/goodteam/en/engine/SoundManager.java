/*
 * Wraps one MediaPlayer per instance, created from a resource and added to a static list so the
 * static setAllSilence and stopAll reach every player not yet released. play also reads the static
 * bSlience flag, so a player started after silencing starts muted.
 */
package LanraVia.goodteam.en.engine;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

public class SoundManager
{
	/**
	 * Static list of every player created; release takes a player off it.
	 */
	private static ArrayList<MediaPlayer> SoundsList = new ArrayList<MediaPlayer>();
	public static boolean bSlience = false;
	private static float fMaxVolume = 4.0f;
	public MediaPlayer mMediaPlayer;
	
	//constructor
	public SoundManager(Context context, int ID)
	{
		// MediaPlayer.create returns a player that is already prepared, so play can start it
		// directly.
		mMediaPlayer = MediaPlayer.create(context, ID);
		SoundsList.add(mMediaPlayer);
	}
	
	public static void setAllSilence(boolean bAble)
	{
		bSlience = bAble;
		if(bAble==true)
		{
			final int SIZE = SoundsList.size();
			for(int index=0; index<SIZE; index++)
			{
				if(SoundsList.get(index)!=null)
				{
					SoundsList.get(index).setVolume(0,0);
				}
			}
		}
		else
		{
			final int SIZE = SoundsList.size();
			for(int index=0; index<SIZE; index++)
			{
				if(SoundsList.get(index)!=null)
				{
					SoundsList.get(index).setVolume(fMaxVolume,fMaxVolume);
				}
			}
		}
	}
	
	public void play(boolean loop)
	{
		// Calling play on a player that is already playing does nothing, so its loop setting and
		// volume stay as they were.
		if(!isPlaying())
		{
			mMediaPlayer.start();
			if(bSlience)
			{
				mMediaPlayer.setVolume(0,0);
			}
			else
			{
				mMediaPlayer.setVolume(fMaxVolume,fMaxVolume);
			}
			mMediaPlayer.setLooping(loop);
		}
	}
	
	public void setLooping(boolean loop)
	{
		mMediaPlayer.setLooping(loop);
	}
	
	public void setSilence(boolean bSlience)
	{
		if(bSlience)
		{
			mMediaPlayer.setVolume(0,0);
		}
		else
		{
			mMediaPlayer.setVolume(fMaxVolume,fMaxVolume);
		}
	}
	
	public void setVolume(float leftVolume,float rightVolume)
	{
		mMediaPlayer.setVolume(leftVolume,rightVolume);
	}
	
	public void pause()
	{
		 mMediaPlayer.pause();
	}
	
	
	public void stop()
	{
		 mMediaPlayer.stop();
		 // A stopped MediaPlayer must be prepared again before start works, which lets a later
		 // play restart this player from the beginning.
		 try {
				mMediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 mMediaPlayer.setLooping(false);
	}
	
	public static void stopAll()
	{
		final int SIZE = SoundsList.size();
		for(int index=0; index<SIZE; index++)
		{
			if(SoundsList.get(index)!=null)
			{
				SoundsList.get(index).stop();
				try {
					SoundsList.get(index).prepare();
				} catch (IllegalStateException e) {
						e.printStackTrace();
				} catch (IOException e) {
						e.printStackTrace();
				}
				SoundsList.get(index).setLooping(false);
			}
		}
	}
	
	public boolean isPlaying()
	{
		return mMediaPlayer.isPlaying();
	}
	
	public void release() 
	{  
		// Removed from the list before release, so the static methods never touch a released
		// player.
		SoundsList.remove(mMediaPlayer);
		mMediaPlayer.release();  
	}     
}
