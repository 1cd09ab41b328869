package unnamed;

import java.util.ArrayList;

/**
 * What a root-shell command gave: its output lines, error lines and exit code.
 */
public final class CommandResult {
    public final String command;
    public final ArrayList<String> entries = new ArrayList<String>();
    public final ArrayList<String> details = new ArrayList<String>();
    public int exitCode;
    /** The command exited with a code other than 0 (e.g. root refused). */
    public boolean nonZeroExit;
    /** No root shell could be started. */
    public boolean unavailable;

    public CommandResult(String command) {
        this.command = command;
    }
}
