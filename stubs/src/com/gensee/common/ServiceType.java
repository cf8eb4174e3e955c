// Stand-in for the Gensee SDK's ServiceType (not served): which kind of Gensee site a room is on.
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING
}
