/*
 * Ordered list of layers, drawn in list order between Sprite.beginPaint and Sprite.endPaint,
 * skipping hidden ones. Depth only affects drawing order once sortLayer reorders the list
 * ascending by depth.
 */
package LanraVia.goodteam.en.engine;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class LayerManager
{
	//list of layer
	public ArrayList<Layer> layersList;
	
	//constructor
	public LayerManager()
	{
		layersList = new ArrayList<Layer>();
	}
	
	//append with depth
	public void append(Layer layer, int uDepths)
	{
		layersList.add(layer);
		// Overwrites the depth the layer got at construction. Its list position stays unchanged
		// until sortLayer runs.
		layer.uDepths = uDepths;
	}
	
	public Layer getLayerAt(int index)
	{
		// Returns null only for an empty list; an out-of-range index on a non-empty list throws
		// IndexOutOfBoundsException.
		return layersList.isEmpty() ? null : layersList.get(index);
	}
	
	//size
	public int getSize()
	{
		return layersList.size();
	}
	
	//insert layer
	public void insert(Layer layer, int index)
	{
		// An index from 0 to size-1 inserts before that entry. Size itself or a negative index
		// leaves the list unchanged, so insert cannot append.
		if(index>=0 && index < getSize())
		{
			layersList.add(index,layer);  
		}
	}
	
	public void paint(GL10 gl)
	{
		Sprite.beginPaint(gl);
		final int SIZE = getSize();
		for(int index=0; index<SIZE; index++)
		{
			if(layersList.get(index).bVisible)
			{
				layersList.get(index).paint(gl);
			}
		}
		Sprite.endPaint(gl);
	}
	
	public void sortLayer()   //sort by depth
	{
		final int SIZE = getSize();
		// Exchange sort, ascending by uDepths; layers with equal depths may change their relative
		// order.
		for(int i=0; i< SIZE-1;i++)  
		{
			for(int j= i+1; j<SIZE;j++)
			{
				if(layersList.get(i).uDepths > layersList.get(j).uDepths)
				{
					Layer tempLayer = layersList.get(i);
					layersList.set(i, layersList.get(j));
					layersList.set(j,tempLayer);
				}
			}
		}
	}
	
	public void remove(Layer layer)
	{
		if(!layersList.isEmpty())
		{
			layersList.remove(layer);
		}
	}
	
	//release the drawables of all layers
	public void destory()
	{
		final int SIZE = getSize();
		for(int i=0; i<SIZE; i++)
		{	
			for(int j = 0; j < layersList.get(i).uTotalFrameNum; j ++) 
	        {
				layersList.get(i).dSprite[j] = null;
	        }	
		}
	}
}
