package tornerio.slg.rollingball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	GameHost host;

	@Before
	public void setUp() throws Exception {
		host = new GameHost();
	}

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void firstLaunchWritesDefaultsAndOpensTheMenu() {
		GameMenu menu = host.launch();
		assertEquals(1, LogoMovie.mySaveFile.getData("completedLevel", 0));
		assertEquals(1, LogoMovie.mySaveFile.getData("soundEffects", 0));
		assertEquals(0, LogoMovie.mySaveFile.getData("leveltime100", 1));
		assertTrue(menu.aConfirmButton[0].getText().toString().length() > 0);
	}
}
