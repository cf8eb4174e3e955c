// Stand-in for the Gensee SDK's OnDocViewEventListener (not served): taps and swipes on a document view.
package com.gensee.doc;

import com.gensee.pdu.IGSDocView;

public interface OnDocViewEventListener {
    boolean onSingleClicked(IGSDocView docView);

    boolean onDoubleClicked(IGSDocView docView);

    boolean onEndHDirection(IGSDocView docView, int direction, int pageCount);
}
