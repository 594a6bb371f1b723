// Stand-in for the Facebook SDK (com.facebook.share.model.ShareLinkContent), a sign-in service that is not rebuilt:
// the link, title and description to share.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds a link, title and description set through the Builder; any part left unset stays null, and
 * ShareDialog.show reads the three getters to build the share text.
 */
public final class ShareLinkContent {
    private final Uri contentUrl;
    private final String contentTitle;
    private final String contentDescription;

    private ShareLinkContent(Uri contentUrl, String contentTitle, String contentDescription) {
        this.contentUrl = contentUrl;
        this.contentTitle = contentTitle;
        this.contentDescription = contentDescription;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String contentTitle;
        private String contentDescription;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl, contentTitle, contentDescription);
        }
    }
}
