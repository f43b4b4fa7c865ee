package tornerio.slg.rollingball;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
