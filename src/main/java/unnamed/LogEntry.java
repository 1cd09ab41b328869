/*
 * One buffered log line holding level, message and creation time, turned into text once on first
 * toString and then cached: the level letter, a slash, the time as month-day
 * hour:minute:second.millis, and the message.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LogEntry {
	private static final SimpleDateFormat timeFormat = 
			new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
	private int level;
	private String message;
	private long timestamp;
	private String text;

	LogEntry(int level, String message) {
		this.message = message;
		this.timestamp = System.currentTimeMillis();
		this.level = level;
	}

	@Override
	public final String toString() {
		if (text == null) {
			String levelName;
			// Levels 10, 20, 30, 40 and 50 map to E, W, I, V and D, 0 maps to A, and any other
			// value shows as U.
			switch (level) {
			default:
				levelName = "U";
				break;
			case 10:
				levelName = "E";
				break;
			case 0x14:
				levelName = "W";
				break;
			case 0x1e:
				levelName = "I";
				break;
			case 0x28:
				levelName = "V";
				break;
			case 0x32:
				levelName = "D";
				break;
			case 0x00:
				levelName = "A";
				break;
			}
			text = levelName + "/ " + timeFormat.format(new Date(timestamp)) + ": " + message;
		}
		return text;
	}
	
}
