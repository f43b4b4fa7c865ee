/*
 * Checks two helpers others rely on: LabelMaker packing images row by row into a fixed-size
 * strike, and GT_Http.sendToServer returning a response body or throwing. The label test uses a GL
 * object from DeviceGL; the HTTP test runs a GameServer and routes requests to it with
 * pointProxyHere.
 */
package tornerio.slg.rollingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.drawable.ShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;

import standin.DeviceGL;
import standin.GameServer;

/**
 * The parts that drawing and the server calls rest on: the strike's packing and the HTTP call's
 * answers and failures.
 */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	/**
	 * Only the intrinsic size matters to the packer; the drawable has no content.
	 */
	static ShapeDrawable image(int width, int height) {
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setIntrinsicWidth(width);
		drawable.setIntrinsicHeight(height);
		return drawable;
	}

	@Test
	public void labelMakerFillsRowsAndRefusesWhatNoLongerFits() {
		GL10 gl = DeviceGL.create();
		LabelMaker labels = new LabelMaker(true, 64, 64);
		labels.initialize(gl);
		labels.beginAdding(gl);
		// 40 wide leaves 24 on the row, so a 30-wide image starts row two.
		assertEquals(0, labels.add(gl, image(40, 30), 0, 0));
		// too wide for the rest of the row: starts the next one
		assertEquals(1, labels.add(gl, image(30, 30), 0, 0));
		// 30 + 34 = 64 fills row two exactly.
		assertEquals(2, labels.add(gl, image(34, 4), 0, 0));
		// After two 30-high rows only 4 pixels of height remain, so a 10-high image is refused; a
		// 65-wide one exceeds the strike's 64.
		assertThrows(IllegalArgumentException.class, () -> labels.add(gl, image(64, 10), 0, 0));
		assertThrows(IllegalArgumentException.class, () -> labels.add(gl, image(65, 1), 0, 0));
		labels.endAdding(gl);
	}

	@Test
	public void httpCallReturnsTheBodyAndThrowsOnFailure() throws Exception {
		GameServer server = new GameServer(GameServer.DATA);
		server.start();
		server.pointProxyHere();
		assertEquals("14$1", GT_Http.sendToServer("http://levels.example/gmap.aspx?act=rec&game=2"));
		// An unknown path throws rather than returning a body.
		assertThrows(Exception.class, () -> GT_Http.sendToServer("http://levels.example/nothing.aspx"));
		server.stop();
		// With the server stopped the call throws too.
		assertThrows(Exception.class, () -> GT_Http.sendToServer("http://levels.example/gmap.aspx?act=rec"));
	}
}
