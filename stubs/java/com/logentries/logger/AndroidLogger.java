// Stand-in for logentries' com.logentries.logger.AndroidLogger: it is served by no registry.
package com.logentries.logger;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends each message to logentries.log in the app's files folder instead of sending it: no
 * socket is opened, and any token is accepted.
 */
public class AndroidLogger {

    private final Writer writer;

    private AndroidLogger(Writer writer) {
        this.writer = writer;
    }

    /**
     * The transport settings and the token go unused: with no server to send to, only the local
     * file stays.
     */
    public static synchronized AndroidLogger createInstance(Context context, boolean useHttpPost,
                                                            boolean useSsl, boolean isUsingDataHub,
                                                            String dataHubAddress, int dataHubPort,
                                                            String token, boolean logHostName)
            throws IOException {
        File file = new File(context.getFilesDir(), "logentries.log");
        return new AndroidLogger(new FileWriter(file, true));
    }

    public synchronized void log(String message) {
        try {
            writer.write(message + "\n");
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
