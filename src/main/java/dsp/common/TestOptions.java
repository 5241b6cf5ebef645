package dsp.common;

/**
 * Checks made while the tools run. A failed assertion stops execution only where Java
 * assertions are enabled (java -ea); elsewhere the caller goes on.
 */
public class TestOptions {

    private static final TestOptions instance = new TestOptions();

    private TestOptions() {
    }

    public static TestOptions getInstance() {
        return instance;
    }

    public void assertion(boolean condition, String message) {
        assert condition : message;
    }
}
