/*
 * Declares no fields or methods, so every instance carries no data.
 */
package com.caldalia.been;

public class ZYEmpty
{
}
