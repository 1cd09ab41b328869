package unnamed;

import java.util.ArrayList;
import java.util.List;

import fennevio.lib.phone.PhoneDaemonStandIn;

/**
 * A stand-in for the device's root shell (su -c sh; see RootShell.useDeviceSu). It runs nothing:
 * it records each command and answers as su would. rootExists false answers "no root shell"
 * (unavailable); rootAllowed false answers a refusal (exit code 1). A command that runs the
 * phone daemon's placeholder starts the daemon's stand-in.
 */
public final class RootShellStandIn {
    /** The commands asked, oldest first. */
    public static final List<String> commands = new ArrayList<String>();
    public static boolean rootExists = true;
    public static boolean rootAllowed = true;

    private RootShellStandIn() {
    }

    static CommandResult execCommand(String command) {
        synchronized (commands) {
            commands.add(command);
        }
        CommandResult result = new CommandResult(command);
        if (!rootExists) {
            result.unavailable = true;
        } else if (!rootAllowed) {
            result.details.add("Permission denied");
            result.exitCode = 1;
            result.nonZeroExit = true;
        } else {
            PhoneDaemonStandIn.onShellCommand(command);
        }
        return result;
    }

    public static void reset() {
        synchronized (commands) {
            commands.clear();
        }
        rootExists = true;
        rootAllowed = true;
    }
}
