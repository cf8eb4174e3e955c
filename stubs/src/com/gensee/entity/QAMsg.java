// Stand-in for the Gensee SDK's QAMsg (not served): a callback parameter type; the app reads none of its members.
package com.gensee.entity;

public class QAMsg {
}
