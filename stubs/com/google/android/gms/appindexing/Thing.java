// Stands in for Play services' app indexing Thing: built and handed to Action, holds nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    public static final class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
