package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * Writes crash reports: the throwable, the buffered Logger entries, then the application's own
 * files through the static collect(File, BufferedWriter) of the class set with setAppClass.
 * The report goes to files/crash/report.txt; a report asked for by the user (reportException) is
 * then offered for sending by e-mail.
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

	/**
	 * Writes the report, then opens the chooser of an e-mail send intent: to the default address,
	 * with the report's subject and the report's text as the body.
	 */
	static void reportException(Context context, Throwable t) {
		final File reportFile = report(context, t, true);
		if (reportFile == null)
			return;
		final Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("message/rfc822");
		send.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(CommonIds.lib_log_appcrash_default_email) });
		send.putExtra(Intent.EXTRA_SUBJECT, context.getString(CommonIds.lib_log_appcrash_mail_subj_text));
		send.putExtra(Intent.EXTRA_TEXT, read(reportFile));
		final Intent chooser = Intent.createChooser(send, context.getString(CommonIds.lib_log_appcrash_email_chooser_title));
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/**
	 * The file's text; what was read before a failure when reading fails.
	 */
	private static String read(File file) {
		final StringBuilder text = new StringBuilder();
		try {
			final FileReader reader = new FileReader(file);
			try {
				final char[] buffer = new char[4096];
				for (int n; (n = reader.read(buffer)) > 0;)
					text.append(buffer, 0, n);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.e(Logger.tag, "Crash report unreadable", e);
		}
		return text.toString();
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
