package tornerio.slg.rollingball;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test run with a host whose servers have no news to report. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {
	GameHost host;

	@Before
	public void startHost() throws Exception {
		host = new GameHost();
	}

	@After
	public void closeHost() {
		host.close();
	}
}
