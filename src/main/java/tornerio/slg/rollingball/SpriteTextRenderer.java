package tornerio.slg.rollingball;

import LanraVia.goodteam.en.engine.Layer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
* An OpenGL ES renderer based on the GLSurfaceView rendering framework.
* It sets up the GL state and drives the game's update and render loop.
*/
public class SpriteTextRenderer implements GLSurfaceView.Renderer 
{
	/**
	 * Texture name created in onSurfaceCreated and bound again every frame.
	 */
	private int mTextureID;
	private Projector    mProjector   = new Projector();
	
    /**
     * An array of configuration specifications indicating 
     * what kind of configuration we like for our EGL surface
     */
    
    public int[] getConfigSpec() 
    {
        /**
         * Only the depth buffer size is specified, as 0.
         */
        int[] configSpec = 
        {
        	 
             EGL10.EGL_DEPTH_SIZE, 0,
             EGL10.EGL_NONE 
        };        
        
        
        return configSpec;
    }
	
    /**
     * Called whenever the surface is created.
     */
    public void onSurfaceCreated( GL10 gl, EGLConfig config )
    {
        Log.i("trace", "oncreat!!!!");
        gl.glDisable( GL10.GL_DITHER );
        gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT,
	          GL10.GL_FASTEST );
        gl.glClearColor( 0, 0, 0, 1 );
        gl.glShadeModel( GL10.GL_SMOOTH );
        gl.glEnable( GL10.GL_DEPTH_TEST );
        
        gl.glEnable(GL10.GL_TEXTURE_2D);

        int[] textures = new int[1];//用于保存load进来的texture名字
        gl.glGenTextures(1, textures, 0);//生成一个默认名字的texture
        
        mTextureID = textures[0];//保存名字
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);//指定当前active texture为textures[0]
        //
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, 		//要设定的texture种类(当前textureID)为GL_TEXTURE_2D
        				GL10.GL_TEXTURE_MIN_FILTER, //要设定的texture属性为缩小运算
        				GL10.GL_NEAREST);			//缩小运算用GL_NEAREST
        //
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
        				GL10.GL_TEXTURE_MAG_FILTER, 
        				GL10.GL_LINEAR);				//放大运算用GL_LINEAR
        //
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
        				GL10.GL_TEXTURE_WRAP_S, 
        				GL10.GL_CLAMP_TO_EDGE);
        //
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
        				GL10.GL_TEXTURE_WRAP_T, 
        				GL10.GL_CLAMP_TO_EDGE);
        

        // This lasts only until the first frame: onDrawFrame sets MODULATE and REPEAT wrapping on
        // every frame.
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);


        
        gl.glDepthFunc(GL10.GL_LEQUAL);

        
        
        
        // This runs again whenever the GL context is recreated, and old textures are lost then.
        // With a game in play, labels and sprites are rebuilt. A GameApp is built only when none
        // exists; if one exists but no game is running, nothing is reloaded.
        if ( agGameApp!=null && GameApp.gamePlay!=null && !LanraVia_2.bExit )
        {
        	Log.i("trace", "reloadSprite!!!!");
            
	        //the app is stopped in gameplay , when we reload the OpenGL texture may be different
            //so reload the sprite when oncreat.
	        
            	Layer.mLabels.shutdown(gl);
            	Layer.mLabels = null;

            GameApp.gamePlay.reloadSprite();
        }
        else if ( agGameApp == null ) 
        {
        	agGameApp = new GameApp(gl,this.context);  
        }
    }
    
    // Call to draw the surface.
    public void onDrawFrame( GL10 gl ) 
    {
    	gl.glDisable(GL10.GL_DITHER);

    	gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    				//Controls how texture is applied.

    	gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    			// Clear screen and Z-buffer

    	gl.glMatrixMode(GL10.GL_MODELVIEW);
    	gl.glLoadIdentity();
    	// Eye at z = -2.5, looking at the origin, with +y up.
    	GLU.gluLookAt(gl, 0, 0, -2.5f,  //xyz position
    	     0, 0,0,
    	     0, 1, 0                            //up-vector
    	);             //注意中间的点的坐标被mapping到中心点(0,0,0)

    	
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);//顶点坐标源
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);//texture 坐标源
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
        //设定如何把texture贴到需要的地方
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        					
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
			
    	// While bExit is set, a frame only clears the screen. Update runs before Render, so each
    	// frame shows that tick's state.
    	if ( !LanraVia_2.bExit )
        {
    		agGameApp.Update(gl);
    		agGameApp.Render(gl);
        }
    }

    /**
     * Called when the surface changed size.
     */
    public void onSurfaceChanged( GL10 gl, int w, int h ) 
    {
        gl.glViewport(0, 0, w, h);
        // mProjector is null after releaseResource.
        if ( mProjector != null )
        {
        	mProjector.setCurrentView( 0, 0, w, h );
        }
    }
   
    
    /**
     * Call once, and only when no frame will run with bExit false: afterwards agGameApp is null
     * and onDrawFrame would throw.
     */
    public void releaseResource()
	{
    	agGameApp.releaseResource();
    	agGameApp = null;
    	mProjector = null;
    	System.gc();
    }  
    
    public static float fSensorX = 0;
    public static float fSensorY = 0;
    
    Context context;
    /**
     * The context is used only to build the GameApp on the first surface creation.
     */
    public SpriteTextRenderer( Context aContext)
    {
    	context = aContext;
    }
    
    //  the main Game Control
    GameApp agGameApp;
}
