/*
 * Writes messages to Android's Log under a tag naming the calling file, method and line, and
 * splits long messages into chunks.
 */
package de.zenlara.meinjena.logging;

import android.util.Log;

public class TDSLoggingHelper {

    public static TDSLoggingHelper sharedHelper;

    public static TDSLoggingHelper getInstance() {
        if (sharedHelper == null) {
            sharedHelper = new TDSLoggingHelper();
        }

        return sharedHelper;
    }

    private static final int MAX_LOG_LENGTH = 4000;

    public void logWithLevel(int logLevel, String message) {
        try {
            StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
            // The code treats index 3 as the caller; when that frame belongs to TDLog, it moves
            // one frame further up, so the tag names the code that called TDLog.
            StackTraceElement logPosition = stackElements[3];

            if (logPosition.getClassName().equals(TDLog.class.getName())) {
                logPosition = stackElements[4];
            }

            String tag = "TDSLogging " + logPosition.getFileName() + " [" + logPosition.getMethodName() + ":" + logPosition.getLineNumber() + "]";

            if (message != null) {
                // Example: a 9000-character message prints 4000 characters, then recurses on the
                // remaining 5000, which prints 4000 and then 1000.
                if (message.length() > MAX_LOG_LENGTH) {
                    Log.println(logLevel, tag, message.substring(0, MAX_LOG_LENGTH));
                    logWithLevel(logLevel, message.substring(MAX_LOG_LENGTH));
                }
                else {
                    Log.println(logLevel, tag, message);
                }
            }
            else {
                Log.println(logLevel, tag, "null");
            }
        }
        catch (OutOfMemoryError exception) {
            TDLog.e(exception.getMessage());
            exception.printStackTrace();
        }
    }
}
