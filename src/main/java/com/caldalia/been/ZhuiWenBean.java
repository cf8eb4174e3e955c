/*
 * Declares a serializable type with no fields or methods.
 */
package com.caldalia.been;

import java.io.Serializable;

public class ZhuiWenBean implements Serializable {
}
