/*
 * Stand-in for ezy.boost.update.UpdateManager (an app-update library no Maven registry serves).
 * Plain: the builder the app chains (url, parser, dialog view, failure listener, flags) and install;
 * the work is in UpdateAgent.
 */
package ezy.boost.update;

import android.content.Context;

public class UpdateManager {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /** Opens the system installer on the package the last accepted update downloaded. */
    public static void install(Context context) {
        UpdateAgent.install(context);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private boolean manual;
        private int notifyId;
        private boolean wifiOnly;
        private UpdateAgent.InfoParser parser;
        private UpdateAgent.IPer per;
        private UpdateAgent.OnFailureListener onFailure;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** True when the user asked for the check: a version ignored earlier is offered again. */
        public Builder setManual(boolean manual) {
            this.manual = manual;
            return this;
        }

        /** Kept with the check; this stand-in posts no download notification. */
        public Builder setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        /** Kept with the check; the app passes false (check on any network), which is what happens. */
        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setParser(UpdateAgent.InfoParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setPer(UpdateAgent.IPer per) {
            this.per = per;
            return this;
        }

        public Builder setOnFailure(UpdateAgent.OnFailureListener onFailure) {
            this.onFailure = onFailure;
            return this;
        }

        public void check() {
            new UpdateAgent(context, url, manual, notifyId, wifiOnly, parser, per, onFailure).check();
        }
    }
}
