/*
 * Keeps an ordered list of PicButtons, draws the visible ones in list order and forwards touch
 * events to them, so hidden buttons neither draw nor react. Touch type 0 goes to press, type 1
 * goes to move, and any other type is ignored here.
 */
package LanraVia.goodteam.en.engine;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ButtonManager
{
	//list of buttons
	public ArrayList<PicButton> layersList;
	
	//constructor
	public ButtonManager()
	{
		layersList = new ArrayList<PicButton>();
	}
	
	public void append(PicButton button)
	{
		layersList.add(button);
	}
	
	public void paint(GL10 gl)
	{
		final int SIZE = layersList.size();
		for(int index=0; index<SIZE; index++)
		{
			if(layersList.get(index).bVisible)
			{
				layersList.get(index).paint(gl);
			}
		}
	}
	
	/**
	 * The result of press is discarded, and every visible button under the point reacts, not just
	 * the one drawn last.
	 */
	public void listener(float fTempX, float fTempY, int uType) 
	  {  
		  final int SIZE = layersList.size();
		  if(uType==0)		//press
		  {
			  for(int index=0; index<SIZE; index++)
			  {
				  if(layersList.get(index).bVisible)
				  {
					  layersList.get(index).press(fTempX, fTempY);
				  }
			  }
			  
	      }
		  else if(uType==1)	//move
		  {
			  for(int index=0; index<SIZE; index++)
			  {
				  if(layersList.get(index).bVisible)
				  {
					  layersList.get(index).move(fTempX, fTempY); 
				  }
			  }
			  
		  }
    	  
      }
	
	public void remove(PicButton button)
	{
		if(!layersList.isEmpty())
		{
			layersList.remove(button);
		}
	}

}
