// Stand-in for the hpplay Lelink cast SDK's IBrowseListener (not served): the result of a receiver search.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;
    int BROWSE_ERROR_AUTH = -1;
    int BROWSE_FAILED = 2;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
