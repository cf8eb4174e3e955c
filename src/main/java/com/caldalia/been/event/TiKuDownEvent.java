/*
 * Declares an event with no fields; only its type carries meaning.
 */
package com.caldalia.been.event;

/*
* 用于下载
* */
public class TiKuDownEvent {

    public TiKuDownEvent() {

    }
}
