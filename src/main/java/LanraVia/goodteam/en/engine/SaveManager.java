/*
 * Wraps SharedPreferences for float, int and String values. getData reads from gameStoreData and
 * updateData stages changes in editor. Staged values are written only when writeDataToFile commits
 * them.
 */
package LanraVia.goodteam.en.engine;

import android.content.SharedPreferences;

public class SaveManager
{
	public SharedPreferences gameStoreData;
	public final String PREFS_NAME = "MySaveFile";
	public SharedPreferences.Editor editor;
	
	public float getData(String sVari, float nGetValue)
	{
		// An absent key returns 0. The second argument only selects the overload and is not used
		// as the default.
		return gameStoreData.getFloat(sVari,0);
	}
	
	public void updateData(String sVari, float fValue)
	{
		this.editor.putFloat(sVari,fValue);
	}
	
	public int getData(String sVari, int nGetValue)
	{
		return gameStoreData.getInt(sVari,0);
	}
	
	public void updateData(String sVari, int uValue)
	{
		this.editor.putInt(sVari,uValue);
	}
	
	public String getData(String sVari, String nGetValue)
	{
		return gameStoreData.getString(sVari,"");
	}
	
	public void updateData(String sVari, String sValue)
	{
		this.editor.putString(sVari,sValue);
	}
	
	public void writeDataToFile()
	{
		editor.commit();
	}
}
