/*
 * Stand-in for ezy.boost.update.UpdateError (an app-update library no Maven registry serves).
 * Plain: why a check ended without an update, as a code and a message.
 */
package ezy.boost.update;

public class UpdateError extends Exception {

    /** The server's version is not newer (the parser said hasUpdate false). */
    public static final int UPDATE_NO_NEWER = 1001;
    /** The user chose to ignore this version earlier, and the check was not manual. */
    public static final int UPDATE_IGNORED = 1002;
    /** The update url could not be fetched. */
    public static final int CHECK_NETWORK = 2001;
    /** The parser threw. */
    public static final int CHECK_PARSE = 2002;
    /** The package could not be downloaded. */
    public static final int DOWNLOAD_NETWORK = 3001;
    /** The downloaded package's md5 differs from the announced one. */
    public static final int DOWNLOAD_VERIFY = 3002;

    public final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "UpdateError[" + code + "] " + getMessage();
    }
}
