package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * Writes crash reports: the throwable, the buffered Logger entries, then the application's own
 * files through the static collect(File, BufferedWriter) of the class set with setAppClass.
 * The report goes to files/crash/report.txt and is not sent anywhere.
 */
final class CrashReporter {
	private static Class appClass;
	private static Context appContext;

	static void setAppClass(Class aClass) {
		appClass = aClass;
	}

	/**
	 * Uncaught exceptions are reported as fatal, then go on to the previous handler.
	 */
	static void init(Context context) {
		appContext = context;
		if (context == null)
			return;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				report(appContext, e, false);
				if (previous != null)
					previous.uncaughtException(thread, e);
			}
		});
	}

	static void reportException(Context context, Throwable t) {
		report(context, t, true);
	}

	/**
	 * Returns the report file, or null when there is no context or writing failed.
	 */
	static File report(Context context, Throwable t, boolean nonFatal) {
		if (context == null)
			return null;
		try {
			final File dir = new File(context.getFilesDir(), "crash");
			dir.mkdirs();
			final File reportFile = new File(dir, "report.txt");
			final BufferedWriter writer = new BufferedWriter(new FileWriter(reportFile));
			try {
				writer.write((nonFatal ? "non-fatal" : "fatal") + " report " + new Date() + "\n");
				final PrintWriter printer = new PrintWriter(writer);
				t.printStackTrace(printer);
				printer.flush();
				writer.write("\nlog:\n");
				for (Object entry : Logger.entries.toArray())
					writer.write(entry + "\n");
				if (appClass != null) {
					final Method collect = appClass.getMethod("collect", File.class, BufferedWriter.class);
					final File[] files = (File[]) collect.invoke(null, dir, writer);
					writer.write("\nattachments:\n");
					if (files != null)
						for (File file : files)
							writer.write(file.getName() + "\n");
				}
			} finally {
				writer.close();
			}
			return reportFile;
		} catch (Throwable e) {
			Log.e(Logger.tag, "Crash report failed", e);
			return null;
		}
	}
}
