package unnamed;

/**
 * Told on the UI thread of each signal a WorkerBase sends.
 */
public interface WorkerListener {
	void onSignal(int signal);
}
