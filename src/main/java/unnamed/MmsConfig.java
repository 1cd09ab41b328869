/*
 * Static MMS defaults such as the message size cap, user agent, image limits, timeouts and retry
 * counts; of these only the maximum message size has a getter in this class, and operatorProperty
 * can be read within the package.
 */
package unnamed;

public final class MmsConfig {
	private static boolean cacheEnabled = false;
	private static int mmsVersion = 1;
	/**
	 * 307200 is 300 × 1024 bytes, the value getMaxMessageSize returns.
	 */
	private static int maxMessageSize = 307200; // 300KB
	private static String userAgent = "Android-Mms/2.0";
	private static String uaProfileTagName = "x-wap-profile";
	private static String httpParams = null;
	private static String proxyHost = null;
	private static String proxyPort = null;
	private static String uaProfileUrl = null;
	private static int maxImageWidth = 480;
	private static int maxImageHeight = 640;
	private static int maxAttachmentSize = Integer.MAX_VALUE;
	private static int maxSubjectLength = 500;
	private static int maxRetries = 50;
	private static int retryCount = 2;
	private static int connectTimeoutMs = 5000;
	private static int readTimeoutMs  = 60 * 1000; 	// 1 min
	private static int priority = 0x07;
	private static boolean notifyOnDelivery = false;
	private static boolean autoSend = true;
	private static int retryAttempts = 4;
	private static boolean readReport = true;
	private static boolean deliveryReport = true;
	private static boolean sendReadReport = true;
	
	private static boolean autoRetrieve = true;
	private static boolean allowSubject = true;
	private static int defaultSubId = -1;
	private static int maxSlides = 4;
	
	private static boolean groupMessages = false;
		
	private static int maxRecipients = 2;
	
	private static int maxThumbSize = 48;
	
	private static int maxSmsParts = 40;

	static String operatorProperty = "gsm.sim.operator.numeric";
	
	public static int getMaxMessageSize() {
		return maxMessageSize;	
	}

}
