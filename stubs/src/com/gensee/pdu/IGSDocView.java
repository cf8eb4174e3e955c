// Stand-in for the Gensee SDK's IGSDocView (not served): a document view, as passed to OnDocViewEventListener.
package com.gensee.pdu;

public interface IGSDocView {
}
