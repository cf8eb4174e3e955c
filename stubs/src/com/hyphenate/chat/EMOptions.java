// Stand-in for the EaseIM SDK's EMOptions (io.hyphenate:hyphenate-chat 3.9.2): the client settings
// the app and the EaseUI kit read and write, kept as plain fields.
package com.hyphenate.chat;

public class EMOptions {
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private boolean acceptInvitationAlways = true;
    private boolean autoLogin = true;
    private boolean autodownloadThumbnail = true;

    public boolean getRequireAck() {
        return requireAck;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public boolean getRequireDeliveryAck() {
        return requireDeliveryAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * There is no setter in this stub, so this stays true; the SDK's EMOptions also has
     * setAutoDownloadThumbnail.
     */
    public boolean getAutodownloadThumbnail() {
        return autodownloadThumbnail;
    }
}
