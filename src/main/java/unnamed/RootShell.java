package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RootShell {
    /**
     * Where root commands go: the device's su only when the system property fennevio.root_shell
     * is "su"; otherwise (starts and tests on a host) to the stand-in
     * (stubs/unnamed/RootShellStandIn), which records them and runs nothing.
     */
    public static boolean useDeviceSu = "su".equals(System.getProperty("fennevio.root_shell"));

    private static RootShell instance;

    private boolean ready;

    /**
     * A session: opened when a root shell answers.
     */
    public static RootShell open() {
        RootShell shell = new RootShell();
        CommandResult probe = execCommand("id");
        shell.ready = probe != null && !probe.unavailable && !probe.nonZeroExit;
        return shell;
    }

    public static synchronized RootShell getInstance() {
        if (instance == null || !instance.ready) {
            instance = open();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public CommandResult exec(String command) {
        return execCommand(command);
    }

    public void close() {
        ready = false;
    }

    public static CommandResult execCommand(String command) {
        if (!useDeviceSu) {
            return RootShellStandIn.execCommand(command);
        }
        CommandResult result = null;
        String[] strArr = new String[]{"su", "-c", "sh"};
        Process exec;
        try {
            Logger.error("[RootShell.execCommandUnThreaded]: executing command \"%s\"...", command);
            exec = Runtime.getRuntime().exec(strArr);
        } catch (IOException e) {
            Logger.error("[RootShell.execCommandUnThreaded]: failed getting runtime. (%s)", e.getMessage());
            result = new CommandResult(command);
            result.unavailable = true;
            return result;
        }
        if (exec != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(exec.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 1024);
            InputStreamReader inputStreamReader2 = new InputStreamReader(exec.getErrorStream());
            BufferedReader bufferedReader2 = new BufferedReader(inputStreamReader2, 1024);
            try {
                exec.getOutputStream().write((command + " ; exit\n").getBytes());
                CommandResult capture = new CommandResult(command);
                exec.waitFor();
                String readLine;
                while ((readLine = bufferedReader.readLine()) != null) {
                    Logger.error("[RootShell.execCommandUnThreaded][stdout]: %s", readLine);
                    capture.entries.add(readLine);
                    if (Thread.interrupted()) {
                        Logger.error("[RootShell.execCommandUnThreaded]: we got interrupted.");
                        return null;
                    }
                }
                while ((readLine = bufferedReader2.readLine()) != null) {
                    Logger.error("[RootShell.execCommandUnThreaded][stderr]: %s", readLine);
                    capture.details.add(readLine);
                    if (Thread.interrupted()) {
                        Logger.error("[RootShell.execCommandUnThreaded]: we got interrupted.");
                        return null;
                    }
                }
                capture.exitCode = exec.exitValue();
                Logger.error("[RootShell.execCommandUnThreaded]: Returned value: %d", Integer.valueOf(exec.exitValue()));
                if (exec.exitValue() != 0) {
                    capture.nonZeroExit = true;
                }
                inputStreamReader.close();
                bufferedReader.close();
                inputStreamReader2.close();
                bufferedReader2.close();
                return capture;
            } catch (IOException e) {
                Logger.error("[RootShell.execCommandUnThreaded]: IOException occurred. (%s)", e.getMessage());
            } catch (InterruptedException e2) {
                Logger.error("[RootShell.execCommandUnThreaded]: we got interrupted.");
                return null;
            } finally {
                Logger.error("[RootShell.execCommandUnThreaded]: finally destroying process.");
                exec.destroy();
            }
        } else {
            Logger.error("[RootShell.execCommandUnThreaded]: error! we don't have root.", new Object[0]);
            result = new CommandResult(command);
            result.unavailable = true;
        }
        return result;
    }
}
