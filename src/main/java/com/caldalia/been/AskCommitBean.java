/*
 * An empty serializable class with no fields, used only as a type.
 */
package com.caldalia.been;

import java.io.Serializable;

public class AskCommitBean implements Serializable {
}
